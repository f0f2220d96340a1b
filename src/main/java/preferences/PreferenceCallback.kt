package preferences

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import register.AttachRsCoroutine
import register.AttachRsRepository
import app.result.GarvaRioResult

class PreferenceCallback(val repository: AttachRsRepository) : ResultHolder<GarvaRioResult>(), ResponseHolder.Callback<GarvaRioResult> {
    /**
     * Registers itself at construction, replacing the repository's previous callback.
     */
    init {
        repository.callback = this
    }
    override fun onValue(data: GarvaRioResult) {
        // Listeners get a new GarvaRioResult, not data.
        listener?.onValue(GarvaRioResult())
    }
    override fun onError(data: ErrorDataEntity) {
                listener?.onError(ErrorBusinessEntity.build(data))
            }

    /**
     * Links the social account to the CRM account of mail (login code 8); the token is the MD5 of mail. Results
     * arrive through onValue or onError, since this instance is the repository callback.
     */
    suspend fun attach(birthday: String, mail: String, userId: String, idSocial: String, tokenSocial: String) {
        val portal = repository.sharedPreferencesRepository.getCountry()?.portal ?: ""
        repository.responseWrapper.execute(AttachRsCoroutine(repository, mail, "userAttachRS", portal, idSocial, userId, birthday, tokenSocial))
    }

}
