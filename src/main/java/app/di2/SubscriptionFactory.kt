/*
 * Builds a RelatedNewsCallback whose rep is the CountryListFetch obtained from the Koin scope at
 * creation time.
 */
package app.di2

import app.related.RelatedNewsCallback
import app.remote.CountryListFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SubscriptionFactory : (Scope, ParametersHolder) -> RelatedNewsCallback {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): RelatedNewsCallback {
        return RelatedNewsCallback(
            rep = scope.get<CountryListFetch>()
        )
    }
}
