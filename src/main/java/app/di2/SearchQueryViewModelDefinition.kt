package app.di2

import com.nordetor.radio.presentation.search.SearchQueryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchQueryViewModelDefinition : (Scope, ParametersHolder) -> SearchQueryViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchQueryViewModel {
        // Each unqualified lookup resolves by the constructor parameter it fills.
        return SearchQueryViewModel(p1.get(), p1.get())
    }
}
