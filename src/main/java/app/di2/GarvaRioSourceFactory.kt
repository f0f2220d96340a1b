/*
 * Koin definition that builds GarvaRioRequest from the instance bound under the qualifier
 * "garvario_ref"; an unqualified binding of the same type is not used.
 */
package app.di2

import app.garvario.GarvaRioRequest
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object GarvaRioSourceFactory : (Scope, ParametersHolder) -> GarvaRioRequest {
    override fun invoke(p1: Scope, p2: ParametersHolder): GarvaRioRequest {
        return GarvaRioRequest(p1.get(named("garvario_ref")))
    }
}
