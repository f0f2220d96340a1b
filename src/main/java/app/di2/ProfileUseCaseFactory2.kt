/*
 * Koin definition that builds PreferenceUpdateCallback from one dependency, looked up by parameter
 * type in the calling scope without a qualifier.
 */
package app.di2

import preferences.PreferenceUpdateCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileUseCaseFactory2 : (Scope, ParametersHolder) -> PreferenceUpdateCallback {
    override fun invoke(p1: Scope, p2: ParametersHolder): PreferenceUpdateCallback {
        return PreferenceUpdateCallback(p1.get())
    }
}
