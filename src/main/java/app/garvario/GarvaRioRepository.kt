package app.garvario

import app.content.model.ErrorDataEntity
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import availability.AltHomeResult

class GarvaRioRepository(val service: GarvaRioService) : ResponseHolder<AltHomeResult>(),
        SafeApiCaller.Callback {

    val holder = SafeApiCaller<AltHomeResult>(this)

    override fun onValue(o: Any) {
        // The cast throws ClassCastException if anything other than an AltHomeResult arrives.
        callback?.onValue(o as AltHomeResult)
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

}
