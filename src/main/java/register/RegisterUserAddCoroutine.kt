/*
 * Runs one register call with operation value "userAdd" and fieldtoken value "email" when invoked
 * as a suspend function. The constructor values follow positionally after these fixed ones. Origin
 * and product are read from the repository's preferences on each invoke and placed last, where
 * origen and prod sit.
 */
package register

import com.nordetor.radio.presentation.register.md5
import app.entity2.LoginEntity
import retrofit2.Response

class RegisterUserAddCoroutine(
    private val repository: RegisterRepository,
    private val label: String,
    private val email: String,
    private val password: String,
    private val birthday: String,
    private val userId: String,
    private val portal: String,
    private val preferences: String,
    private val robinson: String
) : suspend () -> Response<LoginEntity> {

    override suspend fun invoke(): Response<LoginEntity> {
        return repository.service.register(
            label,
            "userAdd",
            "email",
            // The token is derived from the e-mail
            email.md5(),
            password,
            email,
            birthday,
            userId,
            portal,
            preferences,
            robinson,
            repository.sharedPreferencesRepository.getOrigin().toString(),
            repository.sharedPreferencesRepository.getProduct().toString()
        )
    }

}
