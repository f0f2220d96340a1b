package app.di2

import analytics2.AnalyticsTracker
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastViewModel
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader

/**
 * Takes the same three dependencies as AvatarViewModel in ScheduleViewModelFactory:
 * ProfileDataLoader, PreferencesManager and AnalyticsTracker.
 */
object MusicPodcastViewModelFactory : (qw.b_2, nw.a_2) -> MusicPodcastViewModel {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): MusicPodcastViewModel {
        return MusicPodcastViewModel(
            dataLoader = scope.a(null, ProfileDataLoader::class, null),
            preferencesManager = scope.a(null, PreferencesManager::class, null),
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null)
        )
    }
}
