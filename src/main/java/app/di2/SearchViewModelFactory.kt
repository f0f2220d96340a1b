/*
 * Builds a SearchViewModel for Koin from the SearchKeywordCallback and AnalyticsTracker in the
 * requesting scope; the search read and watch view models take the same callback type.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.search.navigation.SearchKeywordCallback
import com.nordetor.radio.presentation.search.SearchViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SearchViewModelFactory : (Scope, ParametersHolder) -> SearchViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchViewModel {
        return SearchViewModel(p1.get<SearchKeywordCallback>(), p1.get<AnalyticsTracker>())
    }
}
