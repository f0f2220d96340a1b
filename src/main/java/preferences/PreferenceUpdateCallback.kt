package preferences

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import register.RegisterRepository
import result.AltHomeResult

class PreferenceUpdateCallback(private val repository: RegisterRepository) : ResultHolder<AltHomeResult>(), ResponseHolder.Callback<AltHomeResult> {
    /**
     * Assigned at construction; a later assignment on the repository replaces it.
     */
    init {
        repository.callback = this
    }
    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }
    override fun onValue(data: AltHomeResult) {
        // Listeners get a new AltHomeResult, not data.
        listener?.onValue(AltHomeResult())
    }

}
