/*
 * Builds a MapLoader from the DatabaseReference bound as "preferences_profile_ref" and the
 * PreferencesManager. WiPreferencesFactory reads the same qualified reference for ConsentAckFetch.
 */
package app.di2

import app.feed.PreferencesManager
import com.google.firebase.database.DatabaseReference
import app.remote.MapLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object WiMyPreferencesFactory : (Scope, ParametersHolder) -> MapLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MapLoader {
        // The database reference is fetched first and passed first to MapLoader.
        val database = scope.get<DatabaseReference>(named("preferences_profile_ref"))
        val preferencesManager = scope.get<PreferencesManager>()
        return MapLoader(database, preferencesManager)
    }
}
