/*
 * Constructs a HomePreferencesViewModel for Koin by resolving its three collaborators from the
 * requesting scope.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object HomePreferencesViewModelFactory : (Scope, ParametersHolder) -> HomePreferencesViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): HomePreferencesViewModel {
        // Argument order must match the view model's constructor: ProfileDataLoader, then
        // PreferencesManager, then AnalyticsTracker; each get throws if Koin has no definition for
        // that type.
        return HomePreferencesViewModel(p1.get<ProfileDataLoader>(), p1.get<PreferencesManager>(),
                p1.get<AnalyticsTracker>())
    }
}
