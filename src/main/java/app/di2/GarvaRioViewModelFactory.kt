/*
 * Koin definition that creates an AlternativeHomeViewModel, pulling all five constructor arguments
 * from the scope it is invoked with.
 */
package app.di2

import com.nordetor.radio.presentation.garvario.AlternativeHomeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object GarvaRioViewModelFactory : (Scope, ParametersHolder) -> AlternativeHomeViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        AlternativeHomeViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
