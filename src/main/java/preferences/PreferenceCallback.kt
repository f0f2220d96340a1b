package preferences

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import register.AttachRsRepository
import app.result.GarvaRioResult

class PreferenceCallback(val repository: AttachRsRepository) : ResultHolder<GarvaRioResult>(), ResponseHolder.Callback<GarvaRioResult> {
    /**
     * Registers itself at construction, replacing the repository's previous callback.
     */
    init {
        repository.callback = this
    }
    override fun onValue(data: GarvaRioResult) {
        // Listeners get a new GarvaRioResult, not data.
        listener?.onValue(GarvaRioResult())
    }
    override fun onError(data: ErrorDataEntity) {
                listener?.onError(ErrorBusinessEntity.build(data))
            }

}
