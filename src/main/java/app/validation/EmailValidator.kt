/*
 * Checks whether text, after trimming characters at or below space from both ends, fully matches
 * Android's Patterns.EMAIL_ADDRESS.
 */
package app.validation

import android.util.Patterns
import app.feed.ResultHolder

class EmailValidator : ResultHolder<Any>() {

    companion object {
        fun isValidEmail(text: String): Boolean {

            val pattern = Patterns.EMAIL_ADDRESS
            var startIndex = 0
            var endIndex = text.length - 1
            var isMovingStart: Boolean = true

            while (startIndex <= endIndex) {
                var index = if (isMovingStart) startIndex else endIndex
                var match: Boolean = text[index] <= ' '

                if (isMovingStart) {
                    if (!match) {
                        isMovingStart = false
                    } else {
                        startIndex++
                    }
                } else {
                    if (!match) {
                        break
                    } else {
                        endIndex--
                    }
                }
            }
            // The end index is exclusive, hence endIndex + 1; blank input gives an empty string
            // here.
            val trimmedEmail = text.subSequence(startIndex, endIndex + 1).toString()
            // matches() requires the whole trimmed string to fit the pattern, not just a
            // substring.
            return pattern.matcher(trimmedEmail).matches()

        }
    }
}
