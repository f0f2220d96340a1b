/*
 * Registers itself as the callback of a GarvaRioRepository when built. It then passes each result
 * to the holder's listener as a GarvaRioResult and each error as an ErrorBusinessEntity.
 */
package app.consent2

import app.garvario.GarvaRioRepository
import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import app.result.GarvaRioResult

class SecondRepCallbackLiveData(val rep: GarvaRioRepository) :
    ResultHolder<GarvaRioResult>(),
    ResponseHolder.Callback<Any?> {

    init {
        rep.setCallback(this@SecondRepCallbackLiveData)
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any?) {
        // Throws if data is null or not an GarvaRioResult.
        val value = data as GarvaRioResult
        // Because of the safe call, nothing is delivered while no listener is set.
        listener?.onValue(value)
    }
}
