package app.di2

import com.nordetor.radio.data.entities.authtoken.AuthTokenRepository
import com.nordetor.radio.data.entities.authtoken.AuthTokenService

object AuthTokenDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // params is unused; the repository gets only AuthTokenService.
        return AuthTokenRepository(scope.a(null, AuthTokenService::class, null))
    }
}
