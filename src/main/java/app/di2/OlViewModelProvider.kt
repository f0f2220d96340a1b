/*
 * Builds a StationSelectionViewModel around the PlayerSessionCallback taken from scope, which is
 * the type OlGraphProvider produces. The lookup happens inline as the constructor argument.
 */
package app.di2

import app.home2.PlayerSessionCallback
import app.home2.StationSelectionViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object OlViewModelProvider : (Scope, ParametersHolder) -> StationSelectionViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StationSelectionViewModel {
        return StationSelectionViewModel(
            scope.get<PlayerSessionCallback>()
        )
    }
}
