/*
 * Retrofit suspend POST to "login_check" that sends TokenBody and returns the whole Response with
 * its AuthToken.
 */
package com.nordetor.radio.data.entities.authtoken

import app.auth2.AuthToken
import app.auth2.TokenBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthTokenService {
    @POST("login_check")
    suspend fun getAuthToken(@Body body: TokenBody): Response<AuthToken>
}
