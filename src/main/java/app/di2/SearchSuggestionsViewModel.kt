/*
 * Builds a SearchWatchViewModel for Koin from the search keyword callback, analytics tracker, auth
 * token callback, station list callback and preferences manager in the requesting scope.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.auth.AuthTokenCallback
import app.feed.PreferencesManager
import app.search.navigation.SearchKeywordCallback
import app.station.list.StationListCallback
import com.nordetor.radio.presentation.search.SearchWatchViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SearchSuggestionsViewModel : (Scope, ParametersHolder) -> SearchWatchViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchWatchViewModel {
        // Each get throws if Koin lacks that type's definition, so all five must be registered
        // wherever this view model is requested.
        return SearchWatchViewModel(p1.get<SearchKeywordCallback>(), p1.get<AnalyticsTracker>(),
                p1.get<AuthTokenCallback>(), p1.get<StationListCallback>(),
                p1.get<PreferencesManager>())
    }
}
