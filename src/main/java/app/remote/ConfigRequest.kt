package app.remote

import app.content.model.ErrorDataEntity
import app.feed.PreferencesManager
import app.result.GarvaRioResult
import com.google.firebase.database.DatabaseReference

class ConfigRequest(val reference: DatabaseReference, val preferences: PreferencesManager) :
    ResponseHolder<GarvaRioResult>(), UpdateTask.UpdateCallback {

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
