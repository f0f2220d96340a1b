/*
 * Builds a PreferencesManager for Koin from an AppPreferences source and a PrefsEditor, both
 * resolved from the requesting scope on each invoke.
 */
package app.di2

import app.feed.PreferencesManager
import app.remote.AppPreferences
import app.remote.PrefsEditor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PreferencesManagerFactory : (Scope, ParametersHolder) -> PreferencesManager {
    override fun invoke(p1: Scope, p2: ParametersHolder): PreferencesManager {
        return PreferencesManager(p1.get<AppPreferences>(), p1.get<PrefsEditor>())
    }
}
