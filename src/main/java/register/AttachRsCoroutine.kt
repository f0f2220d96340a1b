/*
 * Holds the arguments for one attachSocial call and runs it when invoked as a suspend function,
 * reading origin and product from the repository's preferences at that moment. The arguments are
 * positional, so any change must follow attachSocial's parameter order.
 */
package register

import app.entity2.LoginEntity
import retrofit2.Response

class AttachRsCoroutine(
    private val repository: AttachRsRepository,
    private val label: String,
    private val email: String,
    private val birthday: String,
    private val snUserId: String,
    private val snId: String,
    private val snToken: String,
    private val origin: String
) : suspend () -> Response<LoginEntity> {

    override suspend fun invoke(): Response<LoginEntity> {
        return repository.service.attachSocial(
            label,
            "email",
            email,
            birthday,
            snUserId,
            snId,
            snToken,
            repository.sharedPreferencesRepository.getOrigin().toString(),
            repository.sharedPreferencesRepository.getProduct().toString(),
            origin
        )
    }

}
