package register

import app.content.model.ErrorDataEntity

import app.entity2.LoginEntity

import uk.GarvaRioResult

import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller

class AttachRsRepository(
    val service: RegisterService,
    val sharedPreferencesRepository: AppPreferences
): ResponseHolder<GarvaRioResult>(), SafeApiCaller.Callback {

    val responseWrapper: SafeApiCaller<LoginEntity> = SafeApiCaller(this)

    override fun onValue(o: Any) {
        val response = o as LoginEntity
        if (response.getOutput().getEntity().getOutput() is String) {
            callback?.let {
                // The result code at index 1 is read but not used
                response.getOutput().getEntity().getResult().get(1)
                it.onError(ErrorDataEntity(error = response.getOutput().getEntity().getResult().get(2) as String, errorCode = 0))
            }
        } else {
            callback?.onValue(GarvaRioResult())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
