/*
 * Sends the recovery mail and turns the service's LoginEntity into a result for the holder's
 * callback. The repository passes itself to SafeApiCaller as its callback. onValue and onError
 * then forward either a GarvaRioResult or an ErrorDataEntity, and nothing is forwarded while the
 * callback is null.
 */
package app.login

import app.content.model.ErrorDataEntity
import app.entity2.LoginEntity
import app.result.GarvaRioResult
import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller

class SendMailRepository(
    val service: LoginService,
    sharedPreferencesRepository: AppPreferences,
) : SafeApiCaller.Callback<LoginEntity>, ResponseHolder<GarvaRioResult>() {

    val sharedPreferences = sharedPreferencesRepository
    val responseHandler = SafeApiCaller(this)

    /**
     * Sends the password recovery mail; the result arrives through onValue or onError.
     */
    suspend fun sendMail(email: String, token: String) {
        responseHandler.execute { SendMailBasicSuspend(this, "sendMailRecuperacion", email, token)() }
    }

    override fun onValue(o: LoginEntity) {
        val error = o.output.entity.result
        // The first element of result marks success; any other value takes the error branch. For
        // example, ["x", 501.1, "msg"] gives ErrorDataEntity(12, "msg"), and a code not listed
        // gives type 0.
        if (error[0] == "ok") {
            val data = GarvaRioResult()

            callback?.onValue(data)
        } else {
            callback?.let { callback ->
                // Maps the service error code to an error type
                val errorType = if (o.output.entity.result[1] == 11.0) {
                    2
                } else if (o.output.entity.result[1] == 501.1) {
                    12
                } else 0

                callback.onError(ErrorDataEntity(errorType, o.output.entity.result[2] as String))
            }
        }


    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

}
