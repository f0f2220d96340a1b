/*
 * Pairs the preferences_profile_ref DatabaseReference with the PreferencesManager to build a
 * ProfileLoader, passing them as reference and getSharedPreferences.
 */
package app.di2

import app.feed.PreferencesManager
import app.remote.ProfileLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object ProfileSettingsFactoryDefinition : (Scope, ParametersHolder) -> ProfileLoader {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileLoader {
        // Same qualifier as in ProfilePreferencesFactoryDefinition, so both consumers draw on one
        // registered reference definition.
        val databaseReference = scope.get<DatabaseReference>(named("preferences_profile_ref"))
        val preferencesManager = scope.get<PreferencesManager>()

        return ProfileLoader(
            reference = databaseReference,
            getSharedPreferences = preferencesManager
        )
    }
}
