package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.SectionRouteDataEntity

class StationAdsLoader(preferences: AppPreferences, ref: re.e_2) : ResponseHolder<SectionRouteDataEntity?>(), RequestHandler.ResponseListener {
    // the cached station position is used when set, else the stored one
    val worker = RequestHandler(ref.c("${preferences.getCountryPosition()}/radioStations/${AppPreferences.stationPosition ?: preferences.sharedPreferences.getString("stationPosition", "")}/ads/android"), this)

    override fun onData(snapshot: re.a_2) {
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = SectionRouteDataEntity::class.java
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.b(SectionRouteDataEntity::class.java)
            } else {
                snapshot.c(StationAdsTypeToken())
            }
            // No snapshot.a() check here; the !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class StationAdsTypeToken: re.j_2<SectionRouteDataEntity?>()
}
