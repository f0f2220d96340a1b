/*
 * Creates a MyDataViewModel from the scope's ProfileDataLoader, PreferencesManager and
 * AnalyticsTracker, passed in that order, and builds a new one per invocation.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader
import com.nordetor.radio.presentation.profile.mydata.MyDataViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object MyDataViewModelProvider : (Scope, ParametersHolder) -> MyDataViewModel {
    /**
     * All three lookups run before construction, so a missing binding fails here and no partial
     * view model is made.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyDataViewModel {
        val profileDataLoader = scope.get<ProfileDataLoader>()
        val preferencesManager = scope.get<PreferencesManager>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        return MyDataViewModel(profileDataLoader, preferencesManager, analyticsTracker)
    }
}
