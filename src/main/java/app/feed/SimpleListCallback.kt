/*
 * Turns a ReportListLoader's results into MusicPreferenceBusinessEntity lists for the ResultHolder
 * listener. Registration with the loader happens at construction.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.MusicPreferenceDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.MusicPreferenceBusinessEntity
import app.remote.ReportListLoader
import app.remote.ResponseHolder

class SimpleListCallback(repository: ReportListLoader) : ResultHolder<List<MusicPreferenceBusinessEntity>>(),
    ResponseHolder.Callback<Any?> {


    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))

    }

    override fun onValue(data: Any?) {
        // Only List is checked by this cast, not its elements. A wrong element type fails later,
        // in build or beyond.
        data as List<MusicPreferenceDataEntity>
        listener?.onValue(MusicPreferenceBusinessEntity.build(data))

    }
}
