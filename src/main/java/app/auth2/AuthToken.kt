package app.auth2

import pg.b_2

/**
 * Holds a single token string, tagged with the name "token".
 */
class AuthToken(
    @b_2("token")
    val token: String
)
