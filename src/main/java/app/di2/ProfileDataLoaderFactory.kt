/*
 * Creates a ProfileDataLoader for Koin around the ProfileSync resolved from the requesting scope,
 * one new loader per invoke.
 */
package app.di2

import app.profile.ProfileDataLoader
import app.remote.ProfileSync
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ProfileDataLoaderFactory : (Scope, ParametersHolder) -> ProfileDataLoader {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileDataLoader {
        return ProfileDataLoader(p1.get<ProfileSync>())
    }
}
