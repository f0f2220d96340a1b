package app.di2

import app.remote.AdFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

/**
 * AdFetch reads below the countries node that "advertising_ref" names, from the stored country
 * position on.
 */
object ConfigSourceFactory : (Scope, ParametersHolder) -> AdFetch {
    override fun invoke(p1: Scope, p2: ParametersHolder): AdFetch {
        return AdFetch(p1.get(), p1.get(named("advertising_ref")))
    }
}
