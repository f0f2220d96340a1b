package app.di2

import authdata.AuthRepository
import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import communities.AutonomousCommunitiesApi

/**
 * Requests the same AuthTokenService type as AuthRepositoryWithTokenDefinition; only the API type
 * differs, AutonomousCommunitiesApi here.
 */
object AuthRepositoryFactoryDefinition : (qw.b_2, nw.a_2) -> AuthRepository {
    override fun invoke(scope: qw.b_2, params: nw.a_2): AuthRepository {
        val autonomousApi = scope.a(null, AutonomousCommunitiesApi::class, null) as AutonomousCommunitiesApi
        val authTokenService = scope.a(null, AuthTokenService::class, null) as AuthTokenService

        return AuthRepository(
            autonomousApi = autonomousApi,
            authTokenService = authTokenService
        )
    }
}
