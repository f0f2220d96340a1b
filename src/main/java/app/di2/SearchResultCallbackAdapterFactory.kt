package app.di2

import app.search.data.SearchResultCallbackAdapter
import app.search.data.SearchService

/**
 * Wraps SearchService in a new adapter on each invoke. p2 is never read.
 */
object SearchResultCallbackAdapterFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return SearchResultCallbackAdapter(p1.a(null, SearchService::class, null))
    }
}
