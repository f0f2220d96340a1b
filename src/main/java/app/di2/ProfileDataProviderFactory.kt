package app.di2

import app.remote.SettingsRequest
import app.profile.ProfileDataProvider

/**
 * Builds a ProfileDataProvider from SettingsRequest. p2 is never read.
 */
object ProfileDataProviderFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return ProfileDataProvider(p1.a(null, SettingsRequest::class, null))
    }
}
