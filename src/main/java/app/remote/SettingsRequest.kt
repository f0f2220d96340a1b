package app.remote

import app.content.model.ErrorDataEntity
import app.feed.PreferencesManager
import app.result.GarvaRioResult
import re.e_2

class SettingsRequest(
    private val reference: e_2,
    private val preferences: PreferencesManager
) :
    BaseRequest<GarvaRioResult>(), UpdateTask.UpdateCallback {

    /**
     * Completion carries no data, so callers always get a new default GarvaRioResult.
     */
    override fun onComplete() {
        callback?.onValue(GarvaRioResult())
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
