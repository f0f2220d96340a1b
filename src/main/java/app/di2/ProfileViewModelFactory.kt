package app.di2

import audios.AudiosRepository
import app.auth.ProfileViewModel

/**
 * Builds a new ProfileViewModel from AudiosRepository. p2 is never read.
 */
object ProfileViewModelFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return ProfileViewModel(p1.a(null, AudiosRepository::class, null))
    }
}
