package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.MediaCollectionDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.MusicPreference
import app.remote.ReportListLoader
import app.remote.ResponseHolder

class SimpleListCallback(repository: ReportListLoader) : ResultHolder<List<MusicPreference>>(),
    ResponseHolder.Callback {


    /**
     * Registers with the repository so its results arrive at onValue or onError.
     */
    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))

    }

    override fun onValue(data: Any?) {
        // Unchecked cast: only List is checked, not the element type. With no listener set, the
        // result is dropped.
        data as List<MediaCollectionDataEntity>
        listener?.onValue(MusicPreference.build(data))

    }
}
