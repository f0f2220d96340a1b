package app.di2

import app.search.data.SearchService

object SearchApiFactory : (qw.b_2, nw.a_2) -> SearchService {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): SearchService {
        // SearchService is created from the builder looked up under "search_retrofit".
        val builder: sw.c0_2 = scope.a(null, sw.c0_2::class, x2.a_2.q("search_retrofit"))
        return builder.b(SearchService::class.java)
    }
}
