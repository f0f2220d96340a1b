/*
 * Performs a social-account login in one suspending call. The constructor captures the email,
 * operation, portal, social ids and tokens. invoke sends them through the repository's
 * LoginService together with the origin and product held in its preferences.
 */
package app.login

import app.entity2.LoginEntity
import retrofit2.Response

class LoginEmailSuspend(
    private val repository: LoginRepository,
    private val email: String,
    private val operation: String,
    private val portal: String,
    private val idSocial: String,
    private val snUserId: String,
    private val token: String,
    private val snToken: String,
) {

    suspend operator fun invoke(): Response<LoginEntity> {
        val loginService = repository.service
        val sharedPreferencesRepository = repository.sharedPreferencesRepository

        // Origin and product are read on every invocation, so the request always carries the
        // values stored at that moment.
        return loginService.loginWithSocialAccount(
            email = email,
            fieldtokenserv = "email",
            idSocial = idSocial,
            sntoken = snToken,
            snuserid = snUserId,
            operationserv = operation,
            portal = portal,
            tokenserv = token,
            origen = sharedPreferencesRepository.getOrigin().toString(),
            prod = sharedPreferencesRepository.getProduct().toString()
        )
    }

}
