/*
 * Requests an auth token by posting fixed credentials through SafeApiCaller. Success or error
 * results come back through onValue or onError and are forwarded to the callback inherited from
 * ResponseHolder.
 */
package com.nordetor.radio.data.entities.authtoken

import app.auth2.AuthToken
import app.auth2.TokenBody
import app.content.model.ErrorDataEntity
import app.remote.ResponseHolder
import app.remote.SafeApiCaller

class AuthTokenRepository(private val authService: AuthTokenService) : ResponseHolder<AuthToken>(),
    SafeApiCaller.Callback<AuthToken> {
    private val retrofit = SafeApiCaller(this)

    suspend operator fun invoke() {
        retrofit.execute {
            authService.getAuthToken(body = TokenBody("YOUR_AUTH_USERNAME", "YOUR_AUTH_PASSWORD"))
        }
    }

    /**
     * If no callback is set, the result is dropped.
     */
    override fun onValue(data: AuthToken) {
        callback?.onValue(data)
    }

    override fun onError(data: ErrorDataEntity) {
        callback?.onError(data)
    }
}
