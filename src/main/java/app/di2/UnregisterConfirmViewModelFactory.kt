package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.rep.RepresentationHolder
import com.nordetor.radio.presentation.unregisterconfirm.UnregisterConfirmViewModel
import unregister.UnregisterStatusRequest

/**
 * Four dependencies, each requested by class with a null qualifier. p2 is not read, so no
 * call-time arguments reach the view model.
 */
object UnregisterConfirmViewModelFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return UnregisterConfirmViewModel(p1.a(null, PreferencesManager::class, null), p1.a(null, UnregisterStatusRequest::class, null),
                p1.a(null, RepresentationHolder::class, null), p1.a(null, AnalyticsTracker::class, null))
    }
}
