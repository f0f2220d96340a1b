/*
 * Builds an AuthRepository for Koin by resolving an AutonomousCommunitiesApi and an
 * AuthTokenService from the scope and passing both by name to the constructor.
 */
package app.di2

import authdata.AuthRepository
import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import communities.AutonomousCommunitiesApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AuthRepositoryFactoryDefinition : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthRepository {
        // Koin throws if either type has no definition in the graph.
        val autonomousApi = scope.get<AutonomousCommunitiesApi>()
        val authTokenService = scope.get<AuthTokenService>()

        return AuthRepository(
            autonomousApi = autonomousApi,
            authTokenService = authTokenService
        )
    }
}
