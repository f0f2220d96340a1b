/*
 * Registers itself with the ConfigFetch at construction and relays its results. A value is cast to
 * SplashImageDataEntity and built into a SplashImageBusinessEntity, an error is built into an
 * ErrorBusinessEntity, and either reaches the listener only when one is set.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.SplashImageDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.SplashImageBusinessEntity
import app.remote.ConfigFetch
import app.remote.ResponseHolder

class ItemCallback(rep: ConfigFetch) :
    ResultHolder<SplashImageBusinessEntity>(),
    ResponseHolder.Callback<Any> {

    init {
        rep.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        if (this.listener != null) {
            listener!!.onError(ErrorBusinessEntity.build(data))
        }
    }

    override fun onValue(data: Any) {
        if (this.listener != null) {
           listener!!.onValue(SplashImageBusinessEntity.build(data as SplashImageDataEntity))
        }
    }
}
