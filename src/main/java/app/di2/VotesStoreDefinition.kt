/*
 * Builds a VotesStore from the scope's MapCallback, AnalyticsTracker and PreferencesManager,
 * passed positionally in the order its constructor declares them.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.favourites.VotesStore
import app.feed.MapCallback
import app.feed.PreferencesManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object VotesStoreDefinition : (Scope, ParametersHolder) -> VotesStore {
    override fun invoke(scope: Scope, params: ParametersHolder): VotesStore {
        return VotesStore(scope.get<MapCallback>(),
            scope.get<AnalyticsTracker>(),
            scope.get<PreferencesManager>())
    }
}
