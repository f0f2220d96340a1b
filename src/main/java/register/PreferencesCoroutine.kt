package register

import payload.OutputWrapper
import sw.b0_2

class PreferencesCoroutine(
    private val repository: PreferencesRepository,
    private val label: String,
    private val email: String,
    private val birthday: String
) : suspend () -> b0_2<OutputWrapper> {

    override suspend fun invoke(): b0_2<OutputWrapper> {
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
