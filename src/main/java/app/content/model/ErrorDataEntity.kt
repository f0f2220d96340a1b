/*
 * Pairs an integer error code, defaulting to -1, with a message.
 */
package app.content.model

data class ErrorDataEntity(val code: Int = -1, val message: String = "")
