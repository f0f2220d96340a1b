/*
 * Holds preferences, a database reference, a loaded flag and a late-set handler.
 */
package app.remote

import com.google.firebase.database.DatabaseReference

class SettingsStore(
    val prefs: AppPreferences,
    val reference: DatabaseReference
) : ResponseHolder<Any?>() {

    var loaded = false
    lateinit var handler: RequestHandler
}
