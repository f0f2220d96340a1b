package app.di2

import app.search.navigation.HomeSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeSearchViewModelDefinition : (Scope, ParametersHolder) -> HomeSearchViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeSearchViewModel {
        // Each unqualified lookup resolves by the constructor parameter it fills.
        return HomeSearchViewModel(p1.get())
    }
}
