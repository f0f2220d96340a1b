/*
 * Receives a ConfigLoader's result, registered as its callback at construction. It converts a
 * NumberOfItemsProgramDataEntity or an error to the business form and passes it to the listener,
 * if one is set.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.NumberOfItemsProgramDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.NumberOfItemsProgramBusinessEntity
import app.remote.ConfigLoader
import app.remote.ResponseHolder

class SingleValueCallback2(repository: ConfigLoader
) : ResultHolder<NumberOfItemsProgramBusinessEntity>(), ResponseHolder.Callback<Any?> {
    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {

        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any?) {

        // The cast throws for null or any other type, before the listener is reached.
        data as NumberOfItemsProgramDataEntity
        listener?.onValue(NumberOfItemsProgramBusinessEntity.build(data))
    }
}
