package app.di2

import register.PreferencesRepository
import preferences.PreferencesListCallback

/**
 * Builds a new PreferencesListCallback on each call. p2 is never read.
 */
object PreferencesListCallbackFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return PreferencesListCallback(p1.a(null, PreferencesRepository::class, null))
    }
}
