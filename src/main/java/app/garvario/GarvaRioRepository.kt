package app.garvario

import app.content.model.ErrorDataEntity
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import app.result.GarvaRioResult

class GarvaRioRepository(val service: GarvaRioService) : ResponseHolder<GarvaRioResult>(),
        SafeApiCaller.Callback<GarvaRioResult> {

    val holder = SafeApiCaller<GarvaRioResult>(this)

    override fun onValue(o: GarvaRioResult) {
        // The cast throws ClassCastException if anything other than an GarvaRioResult arrives.
        callback?.onValue(o as GarvaRioResult)
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

}
