/*
 * Builds a ProfileSync whose prefs are resolved from the scope by type. Its reference is the one
 * Koin holds under the "data_profile_ref" qualifier.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import app.remote.ProfileSync

internal object DataProfileFactory : Function2<Scope, ParametersHolder, ProfileSync> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileSync
            = ProfileSync(prefs = p1.get(), reference = p1.get(qualifier = qualifier("data_profile_ref")))
}
