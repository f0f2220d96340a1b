package app.di2

import app.garvario.GarvaRioRepository
import app.garvario.GarvaRioService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds an GarvaRioRepository from GarvaRioService. p2 is never read.
 */
object GarvaRioRepositoryFactory : (Scope, ParametersHolder) -> GarvaRioRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): GarvaRioRepository {
        return GarvaRioRepository(p1.get<GarvaRioService>())
    }
}
