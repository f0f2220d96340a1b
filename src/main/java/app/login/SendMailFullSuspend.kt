/*
 * Submits a registration through LoginService.registerUser. The constructor captures the portal,
 * operation, token, credentials and the preferences, robinson, robinson3 and titular values.
 * invoke adds the product and origin read from the repository's preferences.
 */
package app.login

import app.entity2.LoginEntity
import retrofit2.Response

class SendMailFullSuspend(
    private val repository: SendMailRepository,
    private val portal: String,
    private val operation: String,
    private val token: String,
    private val email: String,
    private val pwd: String,
    private val preferences: String,
    private val robinson: String,
    private val robinson3: String,
    private val titular: String,
) {

    suspend operator fun invoke(): Response<LoginEntity> {
        val loginService = repository.service
        val sharedPreferencesRepository = repository.sharedPreferences

        // The fieldtoken is always email. The password is the only value sent in the POST body.
        return loginService.registerUser(
            portalserv = portal,
            operationserv = operation,
            fieldtokenserv = "email",
            tokenserv = token,
            email = email,
            pwd = pwd,
            preferences = preferences,
            robinson = robinson,
            robinson3 = robinson3,
            titular = titular,
            prod = sharedPreferencesRepository.getProduct().toString(),
            origen = sharedPreferencesRepository.getOrigin().toString()
        )
    }

}
