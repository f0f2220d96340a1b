package preferences

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import register.AttachRsRepository
import result.AltHomeResult

class PreferenceCallback(private val repository: AttachRsRepository) : ResultHolder<AltHomeResult>(), ResponseHolder.Callback<AltHomeResult> {
    /**
     * Registers itself at construction, replacing the repository's previous callback.
     */
    init {
        repository.callback = this
    }
    override fun onValue(data: AltHomeResult) {
        // Listeners get a new AltHomeResult, not data.
        listener?.onValue(AltHomeResult())
    }
    override fun onError(data: ErrorDataEntity) {
                listener?.onError(ErrorBusinessEntity.build(data))
            }

}
