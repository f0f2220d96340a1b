/*
 * Builds a GarvaRioFlagRequest for Koin from a qualified DatabaseReference looked up in the
 * requesting scope.
 */
package app.di2

import app.garvario.GarvaRioFlagRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object GarvaRioFactory : (Scope, ParametersHolder) -> GarvaRioFlagRequest {
    override fun invoke(p1: Scope, p2: ParametersHolder): GarvaRioFlagRequest {
        // The "garvario_ref" qualifier picks the reference for GarvaRioFlagRequest.
        val qualifier = named("garvario_ref")
        // Resolution fails with a Koin exception if no DatabaseReference carries that qualifier.
        val reference: DatabaseReference = p1.get<DatabaseReference>(qualifier)
        // Each call creates a new request object around the resolved reference.
        return GarvaRioFlagRequest(reference)
    }
}
