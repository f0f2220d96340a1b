/*
 * Creates a PreferencesRepository from the scope's RegisterService and AppPreferences, passed in
 * that order, and builds a new repository on every invocation.
 */
package app.di2

import register.PreferencesRepository
import register.RegisterService
import app.remote.AppPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object QjFactory : (Scope, ParametersHolder) -> PreferencesRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferencesRepository {
        val service = scope.get<RegisterService>()
        val preferences = scope.get<AppPreferences>()
        return PreferencesRepository(service, preferences)
    }
}
