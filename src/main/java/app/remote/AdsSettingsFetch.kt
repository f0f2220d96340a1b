/*
 * Reads the ad settings for the stored country as a SectionRouteDataEntity and hands each result,
 * or each error, to the callback set through ResponseHolder.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.SectionRouteDataEntity
import java.util.ArrayList
import java.util.HashMap

class AdsSettingsFetch(preferences: AppPreferences, ref: DatabaseReference) :
    ResponseHolder<SectionRouteDataEntity>(),
    RequestHandler.ResponseListener {

    /**
     * The path is the stored country position plus "/ads/android", so "3" gives "3/ads/android",
     * and an empty stored position gives "/ads/android". Creating the handler registers nothing
     * until its fetch is called.
     */
    val handler = RequestHandler(
        ref.child(preferences.getCountryPosition() + "/ads/android"),
        this
    )

    override fun onData(data: DataSnapshot) {
        callback?.onValue(
            (if (SectionRouteDataEntity::class.java == ArrayList::class.java || SectionRouteDataEntity::class.java == HashMap::class.java)
                data.getValue(AdsSettingsType())
            else
                data.getValue(SectionRouteDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class AdsSettingsType : GenericTypeIndicator<SectionRouteDataEntity>()
}
