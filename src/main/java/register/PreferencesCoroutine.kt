/*
 * Runs one getPreferences call when invoked. label fills both portal@serv and portal, the literal
 * "portal" goes to fieldtoken@serv, and product and origin are read from preferences at call time.
 */
package register

import payload.OutputWrapper
import retrofit2.Response

class PreferencesCoroutine(
    private val repository: PreferencesRepository,
    private val label: String,
    private val email: String,
    private val birthday: String
) : suspend () -> Response<OutputWrapper> {

    override suspend fun invoke(): Response<OutputWrapper> {
        return repository.service.getPreferences(
            label,
            email,
            "portal",
            birthday,
            label,
            repository.sharedPreferencesRepository.getProduct().toString(),
            repository.sharedPreferencesRepository.getOrigin().toString()
        )
    }

}
