package app.auth3

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.login.LoginEmitterFull
import app.login.LoginEmitterWithName
import app.login.LoginEmitterWithPassword
import app.login.LoginRepository
import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.result.GarvaRioResult

class LoginPresenter(private val rep: LoginRepository, private val sharedPreferences: AppPreferences) : ResultHolder<GarvaRioResult>(), ResponseHolder.Callback<String> {

    /**
     * Set to true by login and register once their flow finishes, and to the caller's choice by
     * loginAndRemember before its flow starts. onValue stores whatever value it holds at that
     * moment.
     */
    private var rememberMe = false

    val repository: LoginRepository get() = rep

    init {
        // Registers this presenter as the repository's callback, so results arrive in onValue and
        // onError.
        rep.callback = this
    }

    suspend fun login(userName: String?, sessionToken: String?) {
        rep.getPortal().collect(LoginEmitterWithName(rep, userName, sessionToken))
        rememberMe = true
    }

    suspend fun register(birthday: String?, mail: String?, userId: String?, idSocial: String?, tokenSocial: String?) {
        rep.getPortal().collect(LoginEmitterFull(rep, mail, idSocial, userId, birthday, tokenSocial))
        rememberMe = true
    }

    suspend fun loginAndRemember(
        userId: String?,
        userName: String?,
        password: String?,
        remember: Boolean,
    ) {
        rememberMe = remember
        rep.getPortal().collect(LoginEmitterWithPassword(rep, userId, userName, password))
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: String) {
        // Expects the user id as a String. Any other type, or null, throws ClassCastException
        // before anything is persisted.
        val userId = data as String
        // Persist the remember flag and the signed-in user id
        sharedPreferences.editor.putBoolean("remember", rememberMe).apply()
        sharedPreferences.editor.putString("userId", userId).apply()
        listener?.onValue(GarvaRioResult())
    }

}
