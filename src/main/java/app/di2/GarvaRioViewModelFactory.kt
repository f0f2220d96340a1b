package app.di2

import com.nordetor.radio.presentation.garvario.AlternativeHomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * All five arguments are looked up by type. A new constructor parameter needs a matching
 * definition.
 */
object GarvaRioViewModelFactory : Function2<Scope, DefinitionParameters, AlternativeHomeViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        AlternativeHomeViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
