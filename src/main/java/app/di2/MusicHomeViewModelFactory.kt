package app.di2

import analytics2.AnalyticsTracker
import com.nordetor.radio.presentation.home.music.MusicViewModel
import app.feed.HeaderSectionsCallback
import app.feed.PreferencesManager
import app.media2.PlayerController

/**
 * MusicViewModel gets HeaderSectionsCallback as its use case, plus PreferencesManager,
 * AnalyticsTracker and PlayerController, all resolved by type.
 */
object MusicHomeViewModelFactory : (qw.b_2, nw.a_2) -> MusicViewModel {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): MusicViewModel {
        return MusicViewModel(
            useCase = scope.a(null, HeaderSectionsCallback::class, null),
            preferencesManager = scope.a(null, PreferencesManager::class, null),
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null),
            playerController = scope.a(null, PlayerController::class, null)
        )
    }
}
