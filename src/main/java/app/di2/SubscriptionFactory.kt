package app.di2

import app.related.RelatedNewsCallback
import app.remote.CountryListFetch

/**
 * Returns RelatedNewsCallback, whose only dependency is CountryListFetch.
 */
object SubscriptionFactory : (qw.b_2, nw.a_2) -> RelatedNewsCallback {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): RelatedNewsCallback {
        return RelatedNewsCallback(
            countryListFetch = scope.a(null, CountryListFetch::class, null)
        )
    }
}
