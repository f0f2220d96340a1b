/*
 * Creates an AvatarViewModel that reads data through ProfileDataLoader, with the preferences
 * manager and analytics tracker also taken from the Koin scope and passed by parameter name.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.avatar.AvatarViewModel
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ScheduleViewModelFactory : (Scope, ParametersHolder) -> AvatarViewModel {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AvatarViewModel {
        return AvatarViewModel(
            getData = scope.get<ProfileDataLoader>(),
            getSharedPreferences = scope.get<PreferencesManager>(),
            analyticsManager = scope.get<AnalyticsTracker>()
        )
    }
}
