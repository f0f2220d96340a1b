/*
 * Creates a PreferencesListCallback for Koin, wrapping the PreferencesRepository resolved from the
 * requesting scope; a new callback is made per invoke.
 */
package app.di2

import register.PreferencesRepository
import preferences.PreferencesListCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PreferencesListCallbackFactory : (Scope, ParametersHolder) -> PreferencesListCallback {
    override fun invoke(p1: Scope, p2: ParametersHolder): PreferencesListCallback {
        return PreferencesListCallback(p1.get<PreferencesRepository>())
    }
}
