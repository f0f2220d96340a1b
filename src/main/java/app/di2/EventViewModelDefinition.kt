package app.di2

import analytics2.AnalyticsTracker
import app.feed.StationCallback
import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailViewModel

object EventViewModelDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // StationCallback comes first, AnalyticsTracker second; ServiceUseCaseDefinition returns a
        // StationCallback.
        return TypeEventDetailViewModel(scope.a(null, StationCallback::class, null),
            scope.a(null, AnalyticsTracker::class, null))
    }
}
