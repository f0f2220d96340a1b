/*
 * Holds one shared regex matching text made only of '0' and '-' characters.
 */
package com.cyvinex.s2s.utils

class RegexUtils {
    companion object {
        val uuIdZeroRegex = Regex("^[0-]*$")
    }
}
