/*
 * Holds a single user id string, with @Keep keeping the class from being removed or renamed by
 * code shrinking.
 */
package com.nordetor.radio.data.login

import androidx.annotation.Keep

@Keep
data class CloudFuncsUserDataEntity(
    val userId: String
)
