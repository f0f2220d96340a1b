/*
 * Builds a SearchReadViewModel for Koin from five dependencies resolved in the requesting scope:
 * keyword callback, analytics, auth token callback, station list callback and preferences.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.auth.AuthTokenCallback
import app.feed.PreferencesManager
import app.search.navigation.SearchKeywordCallback
import app.station.list.StationListCallback
import com.nordetor.radio.presentation.search.SearchReadViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SearchResultsViewModel : (Scope, ParametersHolder) -> SearchReadViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchReadViewModel {
        // SearchSuggestionsViewModel passes the same five types in the same order to
        // SearchWatchViewModel, so keep both in step with their constructors.
        return SearchReadViewModel(p1.get<SearchKeywordCallback>(), p1.get<AnalyticsTracker>(),
                p1.get<AuthTokenCallback>(), p1.get<StationListCallback>(),
                p1.get<PreferencesManager>())
    }
}
