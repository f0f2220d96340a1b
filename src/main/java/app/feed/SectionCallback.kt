/*
 * Bridges a CachedObjectLoader to a ResultHolder listener for one components entity. Construction
 * registers the callback, and each value or error is converted to its business form and then
 * forwarded if a listener is set.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.remote.CachedObjectLoader
import app.remote.ResponseHolder

class SectionCallback(
    val repository: CachedObjectLoader
) : ResultHolder<LiveComponentsBusinessEntity>(), ResponseHolder.Callback<Any?> {

    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {

        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any?) {
        data as LiveComponentsDataEntity
        listener?.onValue(LiveComponentsBusinessEntity.build(data))

    }
}
