/*
 * Builds a SettingsStore from AppPreferences and the DatabaseReference bound as "stations_ref",
 * passed in that order.
 */
package app.di2

import com.google.firebase.database.DatabaseReference
import app.remote.AppPreferences
import app.remote.SettingsStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object StationsRepositoryFactory : (Scope, ParametersHolder) -> SettingsStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsStore {
        val preferences = scope.get<AppPreferences>()
        // This qualifier is separate from "firebase_database", so the store receives whatever
        // reference the "stations_ref" binding supplies.
        val database = scope.get<DatabaseReference>(named("stations_ref"))
        return SettingsStore(preferences, database)
    }
}
