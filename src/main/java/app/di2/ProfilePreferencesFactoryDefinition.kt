/*
 * Builds a ConfigRequest from the DatabaseReference under preferences_profile_ref and the
 * PreferencesManager, both taken from the Koin scope.
 */
package app.di2

import app.feed.PreferencesManager
import app.remote.ConfigRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object ProfilePreferencesFactoryDefinition : (Scope, ParametersHolder) -> ConfigRequest {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigRequest {
        // Taken with the "preferences_profile_ref" key. ProfileSettingsFactoryDefinition passes
        // the same key for its DatabaseReference.
        val databaseReference = scope.get<DatabaseReference>(named("preferences_profile_ref"))
        val favoritesManager = scope.get<PreferencesManager>()

        // The reference is passed by position as the first argument, the PreferencesManager by
        // name as preferences.
        return ConfigRequest(
            databaseReference,
            preferences = favoritesManager
        )
    }
}
