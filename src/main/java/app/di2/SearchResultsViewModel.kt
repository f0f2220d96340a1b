package app.di2

import analytics2.AnalyticsTracker
import app.auth.AuthTokenCallback
import app.feed.PreferencesManager
import app.search.navigation.SearchKeywordCallback
import app.station.list.StationListCallback
import com.nordetor.radio.presentation.search.SearchReadViewModel

/**
 * This object builds a SearchReadViewModel from five dependencies, each requested by class and
 * unqualified. p2 is never read.
 */
object SearchResultsViewModel : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return SearchReadViewModel(p1.a(null, SearchKeywordCallback::class, null), p1.a(null, AnalyticsTracker::class, null),
                p1.a(null, AuthTokenCallback::class, null), p1.a(null, StationListCallback::class, null),
                p1.a(null, PreferencesManager::class, null))
    }
}
