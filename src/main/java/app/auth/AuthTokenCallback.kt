package app.auth

import app.auth2.AuthToken
import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import com.nordetor.radio.data.entities.authtoken.AuthTokenRepository

/**
 * Hands the API token to the screens that call the REST back ends: fetchToken asks the token
 * service, and the token string reaches the listener.
 */
class AuthTokenCallback(val repository: AuthTokenRepository) : ResultHolder<String>(), ResponseHolder.Callback<AuthToken> {

    init {
        repository.setCallback(this)
    }

    suspend fun fetchToken() = repository()

    fun detach() = repository.setCallback(null)

    override fun onValue(data: AuthToken) {
        listener?.onValue(data.token)
    }

    override fun onError(error: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(error))
    }
}
