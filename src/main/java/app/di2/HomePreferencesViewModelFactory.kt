package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesViewModel

/**
 * Three dependencies, each requested by class with a null qualifier. p2 is never read.
 */
object HomePreferencesViewModelFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return HomePreferencesViewModel(p1.a(null, ProfileDataLoader::class, null), p1.a(null, PreferencesManager::class, null),
                p1.a(null, AnalyticsTracker::class, null))
    }
}
