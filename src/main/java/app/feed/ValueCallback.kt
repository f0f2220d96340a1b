/*
 * Registers itself with the SingleFetch and relays its responses to the listener when one is set.
 * A value is cast to BrandDataEntity and built into a BrandBusinessEntity, and an error becomes an
 * ErrorBusinessEntity.
 */
package app.feed

import app.content.model.BrandDataEntity
import app.content.model.ErrorDataEntity
import app.entity.BrandBusinessEntity
import app.entity.ErrorBusinessEntity
import app.remote.ResponseHolder
import app.remote.SingleFetch

internal class ValueCallback(rep: SingleFetch) :
    ResultHolder<BrandBusinessEntity>(),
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
            listener!!.onValue(BrandBusinessEntity.build(data as BrandDataEntity))
        }
    }
}
