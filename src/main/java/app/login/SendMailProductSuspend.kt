/*
 * Sends a mail through LoginService.sendMail for a caller-given portal, operation, token and
 * email. The product and origin are taken from the repository's preferences when it is invoked.
 */
package app.login

import app.entity2.LoginEntity
import retrofit2.Response

class SendMailProductSuspend(
    private val repository: SendMailRepository,
    private val portal: String,
    private val operation: String,
    private val token: String,
    private val email: String,
) {

    suspend operator fun invoke(): Response<LoginEntity> {
        val loginService = repository.service
        val sharedPreferencesRepository = repository.sharedPreferences

        // The fieldtoken is fixed to email; every other value is passed through as given.
        return loginService.sendMail(
            portalserv = portal,
            operationserv = operation,
            fieldtokenserv = "email",
            tokenserv = token,
            email = email,
            prod = sharedPreferencesRepository.getProduct().toString(),
            origen = sharedPreferencesRepository.getOrigin().toString()
        )
    }

}
