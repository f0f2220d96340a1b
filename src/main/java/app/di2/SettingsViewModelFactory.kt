/*
 * Creates an AltViewModelAdapter whose only dependency, the analytics tracker, is resolved from
 * the Koin scope.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.dialog.AltViewModelAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SettingsViewModelFactory : (Scope, ParametersHolder) -> AltViewModelAdapter {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AltViewModelAdapter {
        return AltViewModelAdapter(
            analyticsManager = scope.get<AnalyticsTracker>()
        )
    }
}
