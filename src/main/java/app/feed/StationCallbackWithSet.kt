/*
 * Registers itself with the UserProfileRequest at construction. A value arrives as
 * PreferencesProfileDataEntity and becomes a ConfigBusinessEntity, an error becomes an
 * ErrorBusinessEntity, and safe calls drop both when no listener is set.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.PreferencesProfileDataEntity
import app.entity.ConfigBusinessEntity
import app.entity.ErrorBusinessEntity
import app.remote.ResponseHolder
import app.remote.TokenRequest
import app.remote.UserProfileRequest

class StationCallbackWithSet(
    rep: UserProfileRequest,
    repSet: TokenRequest
) : ResultHolder<ConfigBusinessEntity>(), ResponseHolder.Callback<Any> {
    val repository: UserProfileRequest = rep
    val repositorySet: TokenRequest = repSet

    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        this.listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any) {
        listener?.onValue(ConfigBusinessEntity.build(data as PreferencesProfileDataEntity))
    }

}
