package app.di2

import app.feed.PreferencesManager
import app.remote.AppPreferences
import app.remote.PrefsEditor

/**
 * Both preference dependencies are requested by class, unqualified. p2 is never read.
 */
object PreferencesManagerFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return PreferencesManager(p1.a(null, AppPreferences::class, null), p1.a(null, PrefsEditor::class, null))
    }
}
