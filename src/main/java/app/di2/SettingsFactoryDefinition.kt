package app.di2

import app.feed.SingleItemCallback
import app.remote.StationAdsLoader

/**
 * Builds SingleItemCallback around the StationAdsLoader; nothing else is needed, and params is
 * unused.
 */
object SettingsFactoryDefinition : (qw.b_2, nw.a_2) -> SingleItemCallback {
    override fun invoke(scope: qw.b_2, params: nw.a_2): SingleItemCallback {
        val stationAdsLoader = scope.a(null, StationAdsLoader::class, null) as StationAdsLoader

        return SingleItemCallback(
            stationAdsLoader = stationAdsLoader
        )
    }
}
