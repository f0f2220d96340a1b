/*
 * Connects a GarvaRioRequest to a ResultHolder. On construction it registers itself as the
 * request's callback, then passes errors on as business errors and values on as AlternativeHome to
 * the current listener.
 */
package app.consent2

import app.garvario.GarvaRioRequest
import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.home.AlternativeHome
import app.remote.ResponseHolder

class RepCallbackLiveData(
    val rep: GarvaRioRequest,
    private val getSharedPreferences: PreferencesManager
) : ResultHolder<AlternativeHome>(), ResponseHolder.Callback<Any?> {

    init {
        rep.setCallback(this@RepCallbackLiveData)
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any?) {
        // This cast throws when data is null or of another type.
        val value = data as AlternativeHome
        listener?.onValue(value)
    }
}
