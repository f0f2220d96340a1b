/*
 * Forwards a StationAdsLoader's section-route result or error to the ResultHolder listener after
 * conversion to a business entity. Construction registers this object as the loader's callback.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.SectionRouteDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.SectionRouteBusinessEntity
import app.remote.ResponseHolder
import app.remote.StationAdsLoader

class SingleItemCallback(val repository: StationAdsLoader) :
    ResultHolder<SectionRouteBusinessEntity>(), ResponseHolder.Callback<Any?> {


    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))

    }

    override fun onValue(data: Any?) {
        // A null value or a value of another type throws here.
        data as SectionRouteDataEntity

        listener?.onValue(SectionRouteBusinessEntity.build(data))

    }
}
