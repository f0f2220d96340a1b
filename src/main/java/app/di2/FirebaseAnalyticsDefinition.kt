package app.di2

import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseAnalyticsDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // getInstance needs a Context, which a7.f_2.o(scope) supplies.
        return FirebaseAnalytics.getInstance(a7.f_2.o(scope))
    }
}
