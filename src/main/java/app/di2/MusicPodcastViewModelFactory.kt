package app.di2

import analytics2.AnalyticsTracker
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastViewModel
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Creates a MusicPodcastViewModel that loads its data through ProfileDataLoader and also receives
 * the preferences manager and analytics tracker from the Koin scope.
 */
object MusicPodcastViewModelFactory : (Scope, ParametersHolder) -> MusicPodcastViewModel {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): MusicPodcastViewModel {
        return MusicPodcastViewModel(
            getData = scope.get<ProfileDataLoader>(),
            getSharedPreferences = scope.get<PreferencesManager>(),
            analyticsManager = scope.get<AnalyticsTracker>()
        )
    }
}
