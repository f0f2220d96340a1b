/*
 * Creates a SettingsLoader from one dependency out of the Koin scope.
 */
package app.di2

import app.remote.SettingsLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object PlatformProfileFactory: (Scope, ParametersHolder) -> SettingsLoader {
    override fun invoke(p1: Scope, p2: ParametersHolder): SettingsLoader {
        // The argument comes from the platform_profile_ref qualifier, so an unqualified definition
        // of the same type is not used.
        return SettingsLoader(p1.get(qualifier = named("platform_profile_ref")))
    }
}
