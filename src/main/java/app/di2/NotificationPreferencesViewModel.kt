package app.di2

import analytics2.AnalyticsTracker
import app.feed.PagedListCallback
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.notifications.LiveViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * This object builds a LiveViewModel from the paged callback and tracker. p2 is never
 * read.
 */
object NotificationPreferencesViewModel : (Scope, ParametersHolder) -> LiveViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): LiveViewModel {
        return LiveViewModel(p1.get<PagedListCallback>(), p1.get<AnalyticsTracker>())
    }
}
