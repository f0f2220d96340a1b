/*
 * Creates AppPreferences from one dependency out of the Koin scope.
 */
package app.di2

import app.remote.AppPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object PreferencesRepositoryFactory: (Scope, ParametersHolder) -> AppPreferences {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppPreferences {
        // The dependency comes from the definition qualified as preferences, not from an
        // unqualified binding of that type.
        return AppPreferences(p1.get(qualifier = named("preferences")))
    }
}
