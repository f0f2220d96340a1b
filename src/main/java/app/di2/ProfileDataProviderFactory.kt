/*
 * Creates a ProfileDataProvider for Koin, handing it the SettingsRequest resolved from the
 * requesting scope on each invoke.
 */
package app.di2

import app.remote.SettingsRequest
import app.profile.ProfileDataProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ProfileDataProviderFactory : (Scope, ParametersHolder) -> ProfileDataProvider {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileDataProvider {
        return ProfileDataProvider(p1.get<SettingsRequest>())
    }
}
