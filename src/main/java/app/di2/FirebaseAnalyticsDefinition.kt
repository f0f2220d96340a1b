/*
 * Hands Koin the FirebaseAnalytics for the application context. Firebase's getInstance returns a
 * shared instance, so repeated resolution yields the same object.
 */
package app.di2

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

object FirebaseAnalyticsDefinition : (Scope, ParametersHolder) -> FirebaseAnalytics {
    override fun invoke(scope: Scope, params: ParametersHolder): FirebaseAnalytics {
        // getInstance needs a Context, which scope.androidContext() supplies.
        return FirebaseAnalytics.getInstance(scope.androidContext())
    }
}
