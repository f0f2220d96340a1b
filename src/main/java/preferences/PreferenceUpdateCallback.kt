/*
 * Bridges RegisterRepository responses to ResultHolder listeners: it registers itself as the
 * callback in init, then reports errors as ErrorBusinessEntity.
 */
package preferences

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import register.RegisterRepository
import app.result.GarvaRioResult

class PreferenceUpdateCallback(val repository: RegisterRepository) : ResultHolder<GarvaRioResult>(), ResponseHolder.Callback<GarvaRioResult> {
    init {
        // Registering during construction points the repository here before any request is made.
        repository.callback = this
    }
    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }
    override fun onValue(data: GarvaRioResult) {
        // Listeners get a new GarvaRioResult, not data.
        listener?.onValue(GarvaRioResult())
    }

}
