/*
 * Turns a LoginEntity reply into a call on the holder's callback. A String output is reported as
 * an error with result[2] as its message and code 0, and any other output as an empty
 * GarvaRioResult. Errors from SafeApiCaller are forwarded unchanged, and with no callback set both
 * paths do nothing.
 */
package register

import app.content.model.ErrorDataEntity

import app.entity2.LoginEntity

import app.result.GarvaRioResult

import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller

class AttachRsRepository(
    val service: RegisterService,
    val sharedPreferencesRepository: AppPreferences
): ResponseHolder<GarvaRioResult>(), SafeApiCaller.Callback<LoginEntity> {

    val responseWrapper: SafeApiCaller<LoginEntity> = SafeApiCaller(this)

    override fun onValue(o: LoginEntity) {
        val response = o as LoginEntity
        if (response.output.entity.output is String) {
            callback?.let {
                // The result code at index 1 is read but not used
                response.output.entity.result.get(1)
                // result[2] must be a String, or this cast throws.
                it.onError(ErrorDataEntity(message = response.output.entity.result.get(2) as String, code = 0))
            }
        } else {
            callback?.onValue(GarvaRioResult())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
