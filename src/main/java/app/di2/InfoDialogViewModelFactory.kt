package app.di2

import analytics2.AnalyticsTracker
import app.ui2.InfoDialogViewModel

/**
 * Builds a new InfoDialogViewModel around the tracker. p2 is never read.
 */
object InfoDialogViewModelFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return InfoDialogViewModel(p1.a(null, AnalyticsTracker::class, null))
    }
}
