package app.di2

import app.profile.ProfileDataLoader
import app.remote.ProfileSync

/**
 * Builds a ProfileDataLoader from ProfileSync. p2 is never read.
 */
object ProfileDataLoaderFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return ProfileDataLoader(p1.a(null, ProfileSync::class, null))
    }
}
