package app.di2

import analytics2.AnalyticsTracker
import app.avatar.AvatarViewModel
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader

/**
 * Returns AvatarViewModel with the same dependencies as MusicPodcastViewModelFactory, so a
 * ProfileDataLoader change affects both.
 */
object ScheduleViewModelFactory : (qw.b_2, nw.a_2) -> AvatarViewModel {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): AvatarViewModel {
        return AvatarViewModel(
            dataLoader = scope.a(null, ProfileDataLoader::class, null),
            preferencesManager = scope.a(null, PreferencesManager::class, null),
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null)
        )
    }
}
