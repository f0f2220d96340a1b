package com.nordetor.radio.data.entities.authtoken

import app.auth2.AuthToken
import app.auth2.TokenBody
import sw.b0_2
import uw.a_2
import uw.o_2

interface AuthTokenService {
    /**
     * The body parameter carries the TokenBody credentials for "login_check".
     */
    @o_2("login_check")
    suspend fun getAuthToken(@a_2 body: TokenBody): b0_2<AuthToken>
}
