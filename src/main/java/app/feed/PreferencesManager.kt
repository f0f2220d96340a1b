/*
 * Reads and writes the app's stored settings through AppPreferences. Getters read keys from its
 * prefs with fixed defaults, and setters write through its editor, each ending with apply. Some
 * methods share keys, such as saveLocalStation and clearLocalStation for the four local-station
 * keys, and setLogged and isLogged for isLogged.
 */
package app.feed

import app.content.model.LiveLocalStationData
import app.currentprogram.CountryViewEntity
import app.remote.AppPreferences
import app.remote.PrefsEditor
import com.google.gson.Gson

class PreferencesManager(rep: AppPreferences, oldRep: PrefsEditor) :
    ResultHolder<Any>() {
    val oldRepository = oldRep
    val preferences: AppPreferences = rep

    fun getCountry(): CountryViewEntity? = preferences.getCountry()

    /**
     * Defaults to true, so a launch counts as the first one until false is stored under this key.
     */
    val isFirstTimeLaunched: Boolean
        get() = preferences.prefs.getBoolean("isFirstTimeLaunched", true)

    /**
     * Returns the stored set cast to MutableSet, or a new empty set when the key is absent;
     * addPreRegisteredUser edits a copy rather than this set.
     */
    fun getPreRegisteredUsers(): MutableSet<String> {
            val emptySet = mutableSetOf<String>()
            return preferences.prefs.getStringSet("preRegisteredUsers", emptySet) as MutableSet<String>
    }

    /**
     * LiveStationsCallback uses this value as the base path of both of its requests.
     */
    val stationNameFromPreferences: String
        get() {
            return this.preferences.getCountryPosition()
        }
    /**
     * Prefers the saved local station's name and falls back to selectedStation when that name is
     * absent or empty, then to an empty string. Example: no local station and selectedStation "X"
     * returns "X".
     */
    fun getStationName(): String {
            val localStation: LiveLocalStationData? = this.preferences.getLocalStation()
            val str = ""
            var localStationName: String = localStation?.name ?: str
            if (localStationName.isEmpty()) {
                localStationName = preferences.prefs.getString("selectedStation", "") ?: str
            }
            return localStationName
    }
    fun getStationProfileName(): String {
            return preferences.prefs.getString("stationProfileName", "") ?: ""
    }
    /**
     * Returns an empty string, not null, when no id has been stored.
     */
    fun getUserId(): String? {
            return preferences.prefs.getString("userId", "")
    }
    fun getUserIdNordetor(): String? {
            return preferences.prefs.getString("userIdNordetor", "")
    }

    companion object {
        /**
         * The cached stationPosition is cleared so that readers such as AdsRequestCallback fall back
         * to the stationPosition written here.
         */
        fun setStationPosition(manager: PreferencesManager, stationPosition: String) {
            AppPreferences.stationPosition = null
            manager.preferences.editor.putString("stationPosition", stationPosition).apply()
        }
    }

    fun saveStationPosition(stationPosition: String) = setStationPosition(this, stationPosition)

    /**
     * True when a signed-in user id is stored; clearUserId leaves it empty.
     */
    fun hasUserData(): Boolean = !getUserId().isNullOrEmpty()

    fun isLogged(): Boolean = preferences.prefs.getBoolean("isLogged", false)

    /**
     * Push counts as enabled until false is stored.
     */
    fun isPushEnabled(): Boolean = preferences.prefs.getBoolean("pushEnabled", true)

    fun clearLocalStation() {
        preferences.editor.remove("localStationName").remove("localStationId").remove(
            "localNormalized"
        ).remove("region").apply()
    }

    fun clearStationProfileUser() {
        preferences.editor.remove("stationProfileUser").apply()
    }

    fun resetAdvertisingCount() {
        preferences.editor.putInt("advertisingCount", 0).apply()
    }

    /**
     * The country is stored as Gson JSON under the key country.
     */
    fun saveCountry(country: CountryViewEntity) {

        preferences.editor.putString("country", Gson().toJson(country)).apply()

    }

    fun saveLocalStation(localStation: LiveLocalStationData) {
        preferences.editor.putString("localStationName", localStation.name).putString("localStationId", localStation.id)
            .putString("localNormalized", localStation.normalizedName).putString("region", localStation.regionId).apply()
    }

    fun setOriginAnalytics(origin: String) {
        preferences.editor.putString("originAnalitycs", origin).apply()
    }

    fun addPreRegisteredUser(user: String) {
        // Copying before adding leaves the set returned by the read unchanged; a user already
        // present keeps the set as it was, but the set is still written.
        val preRegisteredUsers: MutableSet<String> = getPreRegisteredUsers().toMutableSet()
        if (!preRegisteredUsers.contains(user)) {
            preRegisteredUsers.add(user)
        }
        preferences.editor.putStringSet("preRegisteredUsers", preRegisteredUsers).apply()
    }

    fun saveGti(gti: String) {
        preferences.editor.putString("gti", gti).apply()
    }

    fun setSelectedStation(station: String) {
        preferences.editor.putString("selectedStation", station).apply()
    }

    fun clearUserId() {
        preferences.editor.putString("userId", "").apply()
    }

    fun setLogged(logged: Boolean) {
       preferences.editor.putBoolean("isLogged", logged).apply()
    }

    fun setStationProfileUser(profileUser: String?) {
        preferences.editor.putString("stationProfileUser", profileUser).apply()
    }
}
