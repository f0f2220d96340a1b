package app.di2

import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object AuthTokenApiProvider : (Scope, ParametersHolder) -> AuthTokenService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthTokenService {
        // Uses the Retrofit bound under "auth_token_retrofit", so AuthTokenService requests
        // go through that instance, separate from the "get_audios_retrofit" one.
        val retrofit = scope.get<Retrofit>(named("auth_token_retrofit"))
        return retrofit.create(AuthTokenService::class.java)
    }
}
