/*
 * Koin definition creating a WalkThroughViewModel from three dependencies resolved by type in the
 * invoking scope.
 */
package app.di2

import com.nordetor.radio.presentation.walkthrough.WalkThroughViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object WalkthroughViewModelFactory : (Scope, ParametersHolder) -> WalkThroughViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        WalkThroughViewModel(scope.get(),scope.get(),scope.get())
}
