package app.di2

import com.google.firebase.database.DatabaseReference

import app.feed.PreferencesManager
import app.remote.ProfileLoader

object ProfileSettingsFactoryDefinition : (qw.b_2, nw.a_2) -> ProfileLoader {
    override fun invoke(scope: qw.b_2, params: nw.a_2): ProfileLoader {
        // Uses the same "preferences_profile_ref" key as ProfilePreferencesFactoryDefinition, and
        // both pair it with a PreferencesManager.
        val databaseReference = scope.a(
            null,
            DatabaseReference::class,
            x2.a_2.q("preferences_profile_ref")
        ) as DatabaseReference
        val preferencesManager = scope.a(null, PreferencesManager::class, null) as PreferencesManager

        return ProfileLoader(
            databaseReference = databaseReference,
            preferencesManager = preferencesManager
        )
    }
}
