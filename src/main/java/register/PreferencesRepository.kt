/*
 * Handles an OutputWrapper reply for the preferences call. If result[0] is "ok", the reply's
 * preference list goes to the callback; anything else reports an error with result[2] as its
 * message and code 0. Transport errors are forwarded unchanged.
 */
package register

import app.content.model.ErrorDataEntity

import payload.OutputWrapper
import payload.Preference

import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller

import java.util.ArrayList

class PreferencesRepository(
    val service: RegisterService,
    val sharedPreferencesRepository: AppPreferences
): ResponseHolder<ArrayList<Preference>>(), SafeApiCaller.Callback<OutputWrapper> {

    val responseWrapper: SafeApiCaller<OutputWrapper> = SafeApiCaller(this)

    override fun onValue(o: OutputWrapper) {
        val response: OutputWrapper = o as OutputWrapper
        if (response.output.entity.result.get(0) == "ok") {
            val preferences = response.output.entity.output.preferences
            val name = response.output.entity.output.titular.name
            // Appends the titular's name as an extra entry to the reply's own list before handing
            // it on, so the callback sees the server preferences plus this one.
            preferences.add(Preference("titular", "oposicion", name, ""))
            callback?.onValue(preferences)
        } else {
            callback?.let {
                // The result code at index 1 is read but not used
                response.output.entity.result.get(1)
                it.onError(
                    ErrorDataEntity(message = response.output.entity.result.get(2) as String, code = 0))
            }
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
