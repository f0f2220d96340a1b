/*
 * Adapts a SettingsLoader's callback to the ResultHolder listener. The constructor registers this
 * object with the loader. Errors and values are converted to business entities and forwarded; with
 * no listener set, they are dropped.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.PlatformProfileDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.PlatformProfileBusinessEntity
import app.remote.ResponseHolder
import app.remote.SettingsLoader

internal class DetailCallback(repository: SettingsLoader
                     ) : ResultHolder<PlatformProfileBusinessEntity>(), ResponseHolder.Callback<Any?> {



    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any?) {
        // A null value or one of another type makes this cast throw before the listener is called.
        data as PlatformProfileDataEntity
        listener?.onValue(PlatformProfileBusinessEntity.build(data))
    }



}
