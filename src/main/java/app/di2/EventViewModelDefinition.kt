/*
 * Builds a TypeEventDetailViewModel from the StationCallback and AnalyticsTracker in the Koin
 * scope, passed positionally in that order to match its constructor.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.feed.StationCallback
import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object EventViewModelDefinition : (Scope, ParametersHolder) -> TypeEventDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): TypeEventDetailViewModel {
        return TypeEventDetailViewModel(scope.get<StationCallback>(),
            scope.get<AnalyticsTracker>())
    }
}
