package app.auth

import app.auth2.AuthToken
import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import com.nordetor.radio.data.entities.authtoken.AuthTokenRepository

/**
 * Hands the API token string of each fetch to the current listener; screens set listener, call
 * fetchToken from a coroutine and detach when they are cleared.
 */
class AuthTokenCallback(private val repository: AuthTokenRepository) :
    ResultHolder<String>(), ResponseHolder.Callback<AuthToken> {

    init {
        repository.setCallback(this)
    }

    suspend fun fetchToken() {
        repository()
    }

    fun detach() {
        repository.setCallback(null)
    }

    override fun onValue(data: AuthToken) {
        listener?.onValue(data.token)
    }

    override fun onError(error: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(error))
    }
}
