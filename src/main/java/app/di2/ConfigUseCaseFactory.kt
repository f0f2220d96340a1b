package app.di2

import app.feed.SimpleListCallback
import app.remote.ReportListLoader

/**
 * SimpleListCallback gets the ReportListLoader from the scope as its list loader.
 */
object ConfigUseCaseFactory : (qw.b_2, nw.a_2) -> SimpleListCallback {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): SimpleListCallback {
        return SimpleListCallback(listLoader = scope.a(null, ReportListLoader::class, null))
    }
}
