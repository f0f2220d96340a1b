package app.di2

import app.repository.AppRepository

/**
 * Takes no dependencies, so each invoke returns a new AppRepository.
 */
object AppRepositorySingleton : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return AppRepository()
    }
}
