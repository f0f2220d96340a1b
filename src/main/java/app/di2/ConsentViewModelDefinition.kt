package app.di2

import analytics2.AnalyticsTracker
import app.parcel.LinkingViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds LinkingViewModel with the AnalyticsTracker as its only dependency; params is unused.
 */
object ConsentViewModelDefinition : (Scope, ParametersHolder) -> LinkingViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): LinkingViewModel {
        val analyticsTracker = scope.get<AnalyticsTracker>()

        return LinkingViewModel(
            am = analyticsTracker
        )
    }
}
