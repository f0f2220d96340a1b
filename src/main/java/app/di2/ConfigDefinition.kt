package app.di2

import app.remote.CachedFetch
import app.result.RepositoryLiveData

object ConfigDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // RepositoryLiveData wraps the CachedFetch instance; params is unused.
        return RepositoryLiveData(scope.a(null, CachedFetch::class, null))
    }
}
