package app.di2

import analytics2.AnalyticsTracker
import app.search.navigation.SearchKeywordCallback
import com.nordetor.radio.presentation.search.SearchViewModel

/**
 * Builds a SearchViewModel from the keyword callback and tracker. p2 is not read.
 */
object SearchViewModelFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return SearchViewModel(p1.a(null, SearchKeywordCallback::class, null), p1.a(null, AnalyticsTracker::class, null))
    }
}
