package app.di2

import analytics2.AnalyticsTracker
import audiodetail.AudioDetailRepository
import com.nordetor.radio.presentation.home.HomeViewModel
import app.feed.AdsRequestCallback
import app.feed.PreferencesManager
import app.feed.SingleValueCallback
import app.media2.PlayerController
import app.home2.PlayerSessionCallback

/**
 * Seven scope lookups feed HomeViewModel, and named arguments keep them independent of constructor
 * order. AudioDetailRepository goes in as podcastsUseCase and PlayerSessionCallback as
 * sessionUseCase.
 */
object HomeViewModelFactory : (qw.b_2, nw.a_2) -> HomeViewModel {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): HomeViewModel {
        return HomeViewModel(
            mediaController = scope.a(null, PlayerController::class, null),
            preferencesManager = scope.a(null, PreferencesManager::class, null),
            useCase = scope.a(null, SingleValueCallback::class, null),
            adsUseCase = scope.a(null, AdsRequestCallback::class, null),
            sessionUseCase = scope.a(null, PlayerSessionCallback::class, null),
            podcastsUseCase = scope.a(null, AudioDetailRepository::class, null),
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null)
        )
    }
}
