/*
 * Registers itself with the StringLoader and hands each delivered string, or each error built into
 * an ErrorBusinessEntity, to the listener when one is set.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.remote.ResponseHolder
import app.remote.StringLoader

class StringCallback(rep: StringLoader) :
    ResultHolder<String>(), ResponseHolder.Callback<Any?> {

    val repository: StringLoader = rep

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
            // The loader must deliver a String, because null or any other type makes the cast
            // throw.
            listener!!.onValue(data as String)
        }
    }

}
