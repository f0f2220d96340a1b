/*
 * Registers itself with the StatusFetch and relays each response to the listener when one is set.
 * A value is cast to CurrentProgramDataEntity and built into a CurrentProgramBusinessEntity, and
 * an error becomes an ErrorBusinessEntity.
 */
package app.feed

import app.content.model.CurrentProgramDataEntity
import app.content.model.ErrorDataEntity
import app.entity.CurrentProgramBusinessEntity
import app.entity.ErrorBusinessEntity
import app.remote.ResponseHolder
import app.remote.StatusFetch

internal class ObjectCallback(rep: StatusFetch, getSharedPreferences: PreferencesManager) :
    ResultHolder<CurrentProgramBusinessEntity>(), ResponseHolder.Callback<Any> {

    init {
        rep.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        if (this.listener != null) {
            listener!!.onError(ErrorBusinessEntity.build(data))
        }
    }

    override fun onValue(data: Any) {
        if (this.listener != null) {
            listener!!.onValue(CurrentProgramBusinessEntity.build(data as CurrentProgramDataEntity))
        }
    }

}
