package app.di2

import com.google.firebase.database.DatabaseReference

import app.feed.PreferencesManager
import app.remote.ConfigRequest

object ProfilePreferencesFactoryDefinition : (qw.b_2, nw.a_2) -> ConfigRequest {
    override fun invoke(scope: qw.b_2, params: nw.a_2): ConfigRequest {
        // Taken with the "preferences_profile_ref" key. ProfileSettingsFactoryDefinition passes
        // the same key for its DatabaseReference.
        val databaseReference = scope.a(
            null,
            DatabaseReference::class,
            x2.a_2.q("preferences_profile_ref")
        ) as DatabaseReference
        val favoritesManager = scope.a(null, PreferencesManager::class, null) as PreferencesManager

        // databaseReference is passed by position, so it binds to ConfigRequest's first parameter.
        return ConfigRequest(
            databaseReference,
            preferencesManager = favoritesManager
        )
    }
}
