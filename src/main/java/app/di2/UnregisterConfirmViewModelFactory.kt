/*
 * Builds an UnregisterConfirmViewModel for Koin from four dependencies in the requesting scope:
 * preferences, the unregister status request, a RepresentationHolder and analytics.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.rep.RepresentationHolder
import com.nordetor.radio.presentation.unregisterconfirm.UnregisterConfirmViewModel
import unregister.UnregisterStatusRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object UnregisterConfirmViewModelFactory : (Scope, ParametersHolder) -> UnregisterConfirmViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): UnregisterConfirmViewModel {
        // Arguments follow the constructor's order; each get throws if its type has no Koin
        // definition, and no view model is built.
        return UnregisterConfirmViewModel(p1.get<PreferencesManager>(), p1.get<UnregisterStatusRequest>(),
                p1.get<RepresentationHolder>(), p1.get<AnalyticsTracker>())
    }
}
