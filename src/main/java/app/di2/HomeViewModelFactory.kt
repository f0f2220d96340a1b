/*
 * Creates the HomeViewModel. It resolves eight collaborators from the Koin scope and hands them to
 * the constructor: player, preferences, advertising and sticky ad callbacks, station-change
 * callback, audio deeplink repository, country gate and analytics tracker.
 */
package app.di2

import analytics2.AnalyticsTracker
import audiodetail.AudioDetailRepository
import com.nordetor.radio.presentation.home.HomeViewModel
import app.feed.AdsRequestCallback
import app.feed.PreferencesManager
import app.feed.SingleValueCallback
import app.media2.PlayerController
import app.home2.PlayerSessionCallback
import app.consent2.CountryGateLiveData
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object HomeViewModelFactory : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): HomeViewModel {
        // The arguments are named, so their order need not match the constructor. Any missing
        // definition makes scope.get throw and aborts the whole creation.
        return HomeViewModel(
            player = scope.get<PlayerController>(),
            getSharedPreferences = scope.get<PreferencesManager>(),
            getAdvertising = scope.get<SingleValueCallback>(),
            sticky = scope.get<AdsRequestCallback>(),
            stationsChanged = scope.get<PlayerSessionCallback>(),
            getAudioDeeplink = scope.get<AudioDetailRepository>(),
            getGarvaRio = scope.get<CountryGateLiveData>(),
            analyticsManager = scope.get<AnalyticsTracker>()
        )
    }
}
