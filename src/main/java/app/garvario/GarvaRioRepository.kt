/*
 * Holds a GarvaRioService and a SafeApiCaller that reports back to this object. This object then
 * relays each result or error to the callback from the ResponseHolder base.
 */
package app.garvario

import app.content.model.ErrorDataEntity
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import app.result.GarvaRioResult

class GarvaRioRepository(val service: GarvaRioService) : ResponseHolder<GarvaRioResult>(),
        SafeApiCaller.Callback<GarvaRioResult> {

    val holder = SafeApiCaller<GarvaRioResult>(this)

    override fun onValue(o: GarvaRioResult) {
        callback?.onValue(o as GarvaRioResult)
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

}
