/*
 * Fetches a user's preference list and maps each Preference into a PreferencePrivacyBusinessEntity
 * for listeners. The instance registers as the repository callback, so results from
 * fetchPreferences come back through onValue or onError.
 */
package preferences

import com.nordetor.radio.presentation.register.md5
import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import payload.Preference
import register.PreferencesCoroutine
import register.PreferencesRepository

class PreferencesListCallback(val repository: PreferencesRepository) : ResultHolder<List<PreferencePrivacyBusinessEntity>>(), ResponseHolder.Callback<List<Preference>> {
    init {
        repository.callback = this
    }
    override fun onValue(data: List<Preference>) {
        // Fields are copied one to one and order is kept; an empty list yields an empty list.
        listener?.onValue(data.map{PreferencePrivacyBusinessEntity(
            idAuto = it.idAuto,
            type = it.type,
            name = it.name,
            description = it.description,
        )})
    }


    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    suspend fun fetchPreferences(userId: String) {
        // The request carries the MD5 of userId together with userId itself.
        val hash = userId.md5()
        val preferencesCoroutine = PreferencesCoroutine(repository, userId, "getPreferencias", hash)
        // Nothing is returned here; the outcome reaches listeners through onValue or onError.
        repository.responseWrapper.execute(preferencesCoroutine)
    }
}
