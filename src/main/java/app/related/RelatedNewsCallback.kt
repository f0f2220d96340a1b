/*
 * Adapts a CountryListFetch's untyped callback to a ResultHolder listener. It registers itself
 * when constructed, casts each value to a list of SettingsCountryDataEntity, and wraps errors with
 * ErrorBusinessEntity.build.
 */
package app.related

import app.content.model.ErrorDataEntity
import app.content.model.SettingsCountryDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.CountryListFetch
import app.remote.ResponseHolder

class RelatedNewsCallback(val rep: CountryListFetch) : ResultHolder<List<SettingsCountryDataEntity>>(), ResponseHolder.Callback<Any> {

    init {
        // Registering in init replaces any callback already set on rep.
        rep.callback = this
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any) {
        val value = data as List<SettingsCountryDataEntity>
        listener?.onValue(value)
    }
}
