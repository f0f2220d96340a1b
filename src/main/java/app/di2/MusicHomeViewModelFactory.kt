/*
 * Builds a MusicViewModel from the Koin scope. Music components come from a
 * HeaderSectionsCallback, and the preferences manager, analytics tracker and player controller are
 * passed alongside it by name.
 */
package app.di2

import analytics2.AnalyticsTracker
import com.nordetor.radio.presentation.home.music.MusicViewModel
import app.feed.HeaderSectionsCallback
import app.feed.PreferencesManager
import app.media2.PlayerController
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object MusicHomeViewModelFactory : (Scope, ParametersHolder) -> MusicViewModel {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): MusicViewModel {
        return MusicViewModel(
            getMusicComponents = scope.get<HeaderSectionsCallback>(),
            getSharedPreferences = scope.get<PreferencesManager>(),
            analyticsManager = scope.get<AnalyticsTracker>(),
            player = scope.get<PlayerController>()
        )
    }
}
