/*
 * Fetches one user by id through LoginService. The caller supplies the token and portal; the
 * origin and product come from the repository's preferences.
 */
package app.login

import app.entity2.LoginEntity
import retrofit2.Response

class LoginUserByIdSuspend(
    private val repository: LoginRepository,
    private val userId: String,
    private val token: String,
    private val portal: String,
) {

    suspend operator fun invoke(): Response<LoginEntity> {
        val loginService = repository.service
        val sharedPreferencesRepository = repository.sharedPreferencesRepository

        // The operation and fieldtoken are fixed here, so callers cannot use this class for other
        // lookups.
        return loginService.getUserById(
            operationserv = "userGetById",
            fieldtokenserv = "userid",
            userid = userId,
            tokenserv = token,
            portal = portal,
            origen = sharedPreferencesRepository.getOrigin().toString(),
            prod = sharedPreferencesRepository.getProduct().toString()
        )
    }

}
