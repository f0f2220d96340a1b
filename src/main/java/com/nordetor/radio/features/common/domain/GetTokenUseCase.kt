/*
 * Returns a bearer token, reusing the last fetched one until its JWT exp claim passes and
 * otherwise requesting a new one from the auth service. invoke checks the cached value through
 * isJwtExpired, which reads exp via getJwtExpirationSeconds, and then stores whatever the fetch
 * returns.
 */
package com.nordetor.radio.features.common.domain

import android.util.Base64

import app.auth2.AuthToken
import app.auth2.TokenBody

import com.nordetor.radio.data.entities.authtoken.AuthTokenService

import org.json.JSONObject

import retrofit2.Response

class GetTokenUseCase(
    private val authService: AuthTokenService
) {
    private var cachedToken: String? = null

    suspend operator fun invoke(): String {
        // A null cached token, or one without a readable exp, counts as expired and falls through
        // to a network fetch.
        cachedToken.takeIf { !isJwtExpired(it) }?.let { return it }

        val authResult: Response<AuthToken> = authService.getAuthToken(
            TokenBody(
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET"
            )
        )

        // A missing body yields an empty string, which is cached too; it lacks three dot-separated
        // parts, so the next call treats it as expired and fetches again.
        val token = authResult.body()?.token ?: ""

        cachedToken = token

        return token
    }

    fun isJwtExpired(jwt: String?): Boolean {
        if (jwt == null) return true

        val exp = getJwtExpirationSeconds(jwt)
        val now = System.currentTimeMillis() / 1000 // segundos

        return exp == null || now >= exp
    }

    fun getJwtExpirationSeconds(jwt: String): Long? {
        val parts = jwt.split(".")
        // For example, "a.b" splits into two parts and returns null, which isJwtExpired reads as
        // expired.
        if (parts.size != 3) return null

        return try {
            val payload = parts[1]
            val decoded = Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val payloadJson = String(decoded, Charsets.UTF_8)
            val jsonObject = JSONObject(payloadJson)
            val exp = jsonObject.optLong("exp", -1)
            // An absent exp falls back to -1, so it and any other non-positive value become null.
            if (exp > 0) exp else null
        } catch (e: Exception) {
            null
        }
    }
}
