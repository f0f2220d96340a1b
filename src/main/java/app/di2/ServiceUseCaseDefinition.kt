package app.di2

import app.feed.StationCallback
import app.remote.FeatureFetch

object ServiceUseCaseDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // EventViewModelDefinition asks scope.a for StationCallback; params is unused.
        return StationCallback(scope.a(null, FeatureFetch::class, null))
    }
}
