/*
 * Gson model holding a Preferencias list and one Titulares preference.
 */
package payload

import com.google.gson.annotations.SerializedName

class PreferencesData(
    @SerializedName("Preferencias")
    val preferences : ArrayList<Preference>,
    @SerializedName("Titulares")
    val titular: Preference
)
