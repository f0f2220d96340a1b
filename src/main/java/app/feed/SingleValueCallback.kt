/*
 * Registers itself with the AdsSettingsFetch and relays each response to the listener when one is
 * set. A value is cast to SectionRouteDataEntity and built into a SectionRouteBusinessEntity, and
 * an error becomes an ErrorBusinessEntity.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.SectionRouteDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.SectionRouteBusinessEntity
import app.remote.AdsSettingsFetch
import app.remote.ResponseHolder

class SingleValueCallback(rep: AdsSettingsFetch) :
    ResultHolder<SectionRouteBusinessEntity>(),
    ResponseHolder.Callback<Any> {
    val repository: AdsSettingsFetch = rep

    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        if (this.listener != null) {
            listener!!.onError(ErrorBusinessEntity.build(data))
        }
    }

    override fun onValue(data: Any) {
        if (this.listener != null) {
            listener!!.onValue(SectionRouteBusinessEntity.build(data as SectionRouteDataEntity))
        }
    }
}
