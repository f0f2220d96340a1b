package app.remote

import android.content.SharedPreferences
import app.content.model.LiveLocalStationData
import app.currentprogram.CountryViewEntity
import com.google.gson.Gson
import org.koin.core.component.KoinComponent

class AppPreferences(refPref: SharedPreferences) : KoinComponent {

    val prefs: SharedPreferences = refPref
    /**
     * One editor is made at construction and reused by every write.
     */
    val editor: SharedPreferences.Editor = refPref.edit()

    /**
     * A new Gson is built on every read; the result may be null.
     */
    fun getCountry(): CountryViewEntity? =
        Gson().fromJson(
            prefs.getString("country", ""),
            CountryViewEntity::class.java
        )

    fun getLocalStation(): LiveLocalStationData? =
        prefs.getString("localStationId", null)?.let {
            // Built only when localStationId is stored; the other fields fall back so none is
            // null.
            LiveLocalStationData(
                it,
                prefs.getString("localStationName", "") ?: "",
                prefs.getString("localNormalized", "") ?: "",
                prefs.getString("region", "") ?: ""
            )
        }

    /**
     * ONB is returned only when origin was never stored.
     */
    fun getOrigin(): String? = prefs.getString("origin", "ONB")

    fun getProduct(): String? = prefs.getString("product", "REGAPP")

    /**
     * This value prefixes the ads path built in AdsSettingsFetch.
     */
    fun getCountryPosition(): String = prefs.getString("countryPosition", "") ?: ""

    fun setConsentData(s: String?) {
        // apply writes to disk in the background; reads through prefs see the value at once.
        editor.putString("consentsdidomi", s)
            .apply()
    }

    companion object {
        /**
         * Held in the companion, so these flags are process-wide, shared by all instances and not
         * persisted.
         */
        var consentGiven = false
        var consentData: String? = null
        var consentChecked = false

        /**
         * The selected station's position, cached for the process; readers fall back to the stored
         * "stationPosition" while it is null.
         */
        var stationPosition: String? = null

        /**
         * Set once the splash has stored origin and product for this process.
         */
        var originSaved = false
    }

    init {
        // Reads the stored advertising counter; the value is not kept.
        prefs.getInt("advertisingCount", 0)
    }
}
