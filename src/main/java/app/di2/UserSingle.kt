package app.di2

import analytics2.AnalyticsTracker
import di.android.AndroidContexts
import di.parameter.DiParameters
import di.scope.DiScope

object UserSingle: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // The second argument is the Android context obtained from this same scope.
        return AnalyticsTracker(
            p1.get(),
            AndroidContexts.androidContext(p1)
        )
    }
}
