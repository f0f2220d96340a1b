/*
 * Registers itself with the FeatureFetch and relays its responses. A value is built into a
 * LiveComponentsBusinessEntity and an error into an ErrorBusinessEntity. Both are dropped when no
 * listener is set, in onError by the null check and in onValue by the safe call.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.content.model.LiveComponentsDataEntity
import app.remote.FeatureFetch
import app.remote.ResponseHolder

class StationCallback(rep: FeatureFetch) :
    ResultHolder<LiveComponentsBusinessEntity>(), ResponseHolder.Callback<Any> {
    val featureFetch: FeatureFetch = rep

    init {
        featureFetch.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        if (this.listener != null) {
            listener!!.onError(ErrorBusinessEntity.build(data))
        }
    }

    override fun onValue(data: Any) {
        this.listener?.onValue(LiveComponentsBusinessEntity.build(data as LiveComponentsDataEntity))
    }
}
