/*
 * Registers itself with the ObjectLoader and relays each response to the listener when one is set.
 * A value is built into a LiveComponentsBusinessEntity and an error into an ErrorBusinessEntity.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.remote.ObjectLoader
import app.remote.ResponseHolder

class ProgramCallback(rep: ObjectLoader) :
    ResultHolder<LiveComponentsBusinessEntity>(), ResponseHolder.Callback<Any?> {

    val repository: ObjectLoader = rep

    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        if (this.listener != null) {
            listener!!.onError(ErrorBusinessEntity.build(data))
        }
    }

    override fun onValue(data: Any?) {
        if (this.listener != null) {
            // A null value, or a value of any other type, makes the cast throw.
            listener!!.onValue(LiveComponentsBusinessEntity.build(data as LiveComponentsDataEntity))
        }
    }

}
