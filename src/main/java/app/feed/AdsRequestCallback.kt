/*
 * Fetches the ad configuration for the current station and passes it to the listener kept by
 * ResultHolder as a StickyBusinessEntity. Construction registers the instance as the AdFetch's
 * callback. requestAds builds the request path from stored preferences and starts a new
 * RequestHandler on the repository. The handler's responses come back through onValue or onError,
 * which do nothing while no listener is set.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.StickyDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.StickyBusinessEntity
import app.remote.AdFetch
import app.remote.AppPreferences
import app.remote.RequestHandler
import app.remote.ResponseHolder

class AdsRequestCallback(rep: AdFetch) : ResultHolder<StickyBusinessEntity>(),
    ResponseHolder.Callback<Any> {
    private val repository: AdFetch = rep

    init {
        repository.setCallback(this)
    }

    fun requestAds() {
        val repository = this.repository
        // Any handler left from an earlier call is stopped before the new one replaces it.
        repository.handler?.stop()
        val preferences = repository.prefs
        val baseUrl = preferences.getCountryPosition()
        // The cached station position takes precedence over the stored one
        val stationPosition = AppPreferences.stationPosition ?: preferences.prefs.getString("stationPosition", "")
        // With base "es" and position "3" the path is es/radioStations/3/ads/android, while an
        // empty stored position leaves an empty path segment.
        val url = "$baseUrl/radioStations/$stationPosition/ads/android"
        val request = repository.ref.child(url)
        val handler = RequestHandler(request, repository)
        repository.handler = handler
        handler.fetch(false)
    }

    override fun onError(data: ErrorDataEntity) {
        if (this.listener != null) {
            listener!!.onError(ErrorBusinessEntity.build(data))
        }
    }

    override fun onValue(data: Any) {
        if (this.listener != null) {
            listener!!.onValue(StickyBusinessEntity.build(data as StickyDataEntity))
        }
    }

}
