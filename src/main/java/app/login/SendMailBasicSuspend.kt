/*
 * Requests a mail through sendRecoveryMail without any portal value. SendMailRepository.sendMail
 * is the caller shown, passing the operation sendMailRecuperacion.
 */
package app.login

import app.entity2.LoginEntity
import retrofit2.Response

class SendMailBasicSuspend(
    private val repository: SendMailRepository,
    private val operation: String,
    private val email: String,
    private val token: String,
) {

    suspend operator fun invoke(): Response<LoginEntity> {
        val loginService = repository.service
        val sharedPreferencesRepository = repository.sharedPreferences

        // The fieldtoken is fixed to email, and the origin and product are read from preferences
        // on each call.
        return loginService.sendRecoveryMail(
            operationserv = operation,
            fieldtokenserv = "email",
            email = email,
            tokenserv = token,
            origen = sharedPreferencesRepository.getOrigin().toString(),
            prod = sharedPreferencesRepository.getProduct().toString()
        )
    }

}
