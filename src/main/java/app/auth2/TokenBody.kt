/*
 * Carries a username and password pair; as a data class, two instances are equal when both values
 * match.
 */
package app.auth2

data class TokenBody(
    val username: String,
    val password: String
)
