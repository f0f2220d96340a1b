/*
 * Builds a SingleItemCallback whose repository is the StationAdsLoader resolved from the Koin
 * scope by type, with no qualifier or runtime parameters.
 */
package app.di2

import app.feed.SingleItemCallback
import app.remote.StationAdsLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SettingsFactoryDefinition : (Scope, ParametersHolder) -> SingleItemCallback {
    override fun invoke(scope: Scope, params: ParametersHolder): SingleItemCallback {
        val stationAdsLoader = scope.get<StationAdsLoader>()

        return SingleItemCallback(
            repository = stationAdsLoader
        )
    }
}
