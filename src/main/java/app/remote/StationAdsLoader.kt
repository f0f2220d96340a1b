package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.SectionRouteDataEntity

class StationAdsLoader(preferences: AppPreferences, ref: DatabaseReference) : ResponseHolder<SectionRouteDataEntity?>(), RequestHandler.ResponseListener {
    // the cached station position is used when set, else the stored one
    val worker = RequestHandler(ref.child("${preferences.getCountryPosition()}/radioStations/${AppPreferences.stationPosition ?: preferences.prefs.getString("stationPosition", "")}/ads/android"), this)

    override fun onData(snapshot: DataSnapshot) {
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = SectionRouteDataEntity::class.java
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.getValue(SectionRouteDataEntity::class.java)
            } else {
                snapshot.getValue(StationAdsTypeToken())
            }
            // No snapshot.getValue() check here; the !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class StationAdsTypeToken: GenericTypeIndicator<SectionRouteDataEntity?>()
}
