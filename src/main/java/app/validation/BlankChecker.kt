/*
 * Reports whether a string is empty or made only of characters at or below space, by trimming both
 * ends and checking what remains.
 */
package app.validation

import app.feed.ResultHolder

class BlankChecker : ResultHolder<Any>() {
    companion object {
        fun isBlank(field: String): Boolean {

            var startIndex = 0
            var endIndex = field.length - 1
            var isMovingStart = true

            // Moves forward past low characters, then backward from the end; for "  " startIndex
            // reaches 2 and endIndex stays 1, so the loop stops.
            while (startIndex <= endIndex) {
                val index = if (isMovingStart) startIndex else endIndex
                val match = field[index] <= ' '

                if (isMovingStart) {
                    if (!match) isMovingStart = false
                    else startIndex++
                } else {
                    if (!match) break else endIndex--
                }
            }

            // Empty input skips the loop, so subSequence(0, 0) is empty and the result is true.
            return field.subSequence(startIndex, endIndex + 1).toString().isEmpty()

        }
    }
}
