package com.nordetor.radio.presentation.register

import java.security.MessageDigest

/**
 * Lower-case hex MD5 of the UTF-8 text: the token@serv the CRM service expects for a field value.
 */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
