package app.di2

import analytics2.AnalyticsTracker
import app.auth.AuthTokenCallback
import app.feed.PreferencesManager
import app.search.navigation.SearchKeywordCallback
import app.station.list.StationListCallback
import com.nordetor.radio.presentation.search.SearchWatchViewModel

/**
 * This object builds a SearchWatchViewModel from the same five dependencies as
 * SearchReadViewModel. p2 is never read.
 */
object SearchSuggestionsViewModel : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return SearchWatchViewModel(p1.a(null, SearchKeywordCallback::class, null), p1.a(null, AnalyticsTracker::class, null),
                p1.a(null, AuthTokenCallback::class, null), p1.a(null, StationListCallback::class, null),
                p1.a(null, PreferencesManager::class, null))
    }
}
