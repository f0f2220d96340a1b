package app.di2

import analytics2.AnalyticsTracker
import app.feed.PagedListCallback
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.notifications.NotificationPrefsViewModel

/**
 * This object builds a NotificationPrefsViewModel from the paged callback and tracker. p2 is never
 * read.
 */
object NotificationPreferencesViewModel : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return NotificationPrefsViewModel(p1.a(null, PagedListCallback::class, null), p1.a(null, AnalyticsTracker::class, null))
    }
}
