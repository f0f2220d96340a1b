/*
 * Creates an AuthTokenRepository around the AuthTokenService resolved from the calling Koin scope,
 * so that service must be resolvable from the same scope.
 */
package app.di2

import com.nordetor.radio.data.entities.authtoken.AuthTokenRepository
import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AuthTokenDefinition : (Scope, ParametersHolder) -> AuthTokenRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthTokenRepository {
        return AuthTokenRepository(scope.get<AuthTokenService>())
    }
}
