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
): ResponseHolder<ArrayList<Preference>>(), SafeApiCaller.Callback {

    val responseWrapper: SafeApiCaller<OutputWrapper> = SafeApiCaller(this)

    override fun onValue(o: Any) {
        val response: OutputWrapper = o as OutputWrapper
        if (response.getOutput().getEntity().getResult().get(0) == "ok") {
            val preferences = response.getOutput().getEntity().getOutput().getPreferences()
            val name = response.getOutput().getEntity().getOutput().getTitular().getName()
            preferences.add(Preference("titular", "oposicion", name, ""))
            callback?.onValue(preferences)
        } else {
            callback?.let {
                // The result code at index 1 is read but not used
                response.getOutput().getEntity().getResult().get(1)
                it.onError(
                    ErrorDataEntity(error = response.getOutput().getEntity().getResult().get(2) as String, errorCode = 0))
            }
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
