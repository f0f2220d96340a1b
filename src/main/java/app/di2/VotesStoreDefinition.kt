package app.di2

import analytics2.AnalyticsTracker
import app.favourites.VotesStore
import app.feed.MapCallback
import app.feed.PreferencesManager

object VotesStoreDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // Arguments follow VotesStore's parameter order: MapCallback, AnalyticsTracker, then
        // PreferencesManager.
        return VotesStore(scope.a(null, MapCallback::class, null),
            scope.a(null, AnalyticsTracker::class, null),
            scope.a(null, PreferencesManager::class, null))
    }
}
