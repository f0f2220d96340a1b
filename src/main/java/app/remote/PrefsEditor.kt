/*
 * Holds shared preferences and the single editor created from them.
 */
package app.remote

import android.content.SharedPreferences

class PrefsEditor(refPref: SharedPreferences) {

    val prefs: SharedPreferences = refPref
    val editor: SharedPreferences.Editor = refPref.edit()
}
