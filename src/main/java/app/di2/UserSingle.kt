/*
 * Creates an AnalyticsTracker from one scope dependency and the Android context.
 */
package app.di2

import analytics2.AnalyticsTracker
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

object UserSingle: (Scope, ParametersHolder) -> AnalyticsTracker {
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsTracker {
        // androidContext() returns the Context given when Koin was started and throws if none was
        // set.
        return AnalyticsTracker(
            p1.get(),
            p1.androidContext()
        )
    }
}
