/*
 * Builds a StringLoader from two Koin-qualified dependencies, passed in this order: the
 * SharedPreferences bound as preferences and the DatabaseReference bound as stations_ref.
 */
package app.di2

import com.google.firebase.database.DatabaseReference

import android.content.SharedPreferences
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.remote.StringLoader

val StationsPreferencesDefinition: Definition<StringLoader> = {
    val preferences = get<SharedPreferences>(qualifier = named("preferences"))
    val ref = get<DatabaseReference>(qualifier = named("stations_ref"))
    StringLoader(preferences, ref)
}
