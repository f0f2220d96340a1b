package app.di2

import app.garvario.GarvaRioRepository
import app.garvario.GarvaRioService

/**
 * Builds an GarvaRioRepository from GarvaRioService. p2 is never read.
 */
object GarvaRioRepositoryFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return GarvaRioRepository(p1.a(null, GarvaRioService::class, null))
    }
}
