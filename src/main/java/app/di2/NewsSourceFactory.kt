package app.di2

import app.remote.StationAdsLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

/**
 * StationAdsLoader reads below the countries node that "advertising_ref" names, from the stored country
 * position on.
 */
object NewsSourceFactory : (Scope, ParametersHolder) -> StationAdsLoader {
    override fun invoke(p1: Scope, p2: ParametersHolder): StationAdsLoader {
        return StationAdsLoader(p1.get(), p1.get(named("advertising_ref")))
    }
}
