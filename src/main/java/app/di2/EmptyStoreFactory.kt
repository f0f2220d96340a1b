package app.di2

import app.search.navigation.SearchKeywordCallback

object EmptyStoreFactory : (qw.b_2, nw.a_2) -> SearchKeywordCallback {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): SearchKeywordCallback {
        // SearchKeywordCallback has no dependencies, so nothing is looked up.
        return SearchKeywordCallback()
    }
}
