/*
 * Holds the user id read once at construction and reports update completion to the callback as a
 * default GarvaRioResult, forwarding errors unchanged.
 */
package app.remote

import app.content.model.ErrorDataEntity
import app.feed.PreferencesManager
import app.result.GarvaRioResult
import com.google.firebase.database.DatabaseReference

class TokenRequest(val ref: DatabaseReference, getSharedPreferences: PreferencesManager) :
    ResponseHolder<GarvaRioResult>(), UpdateTask.UpdateCallback {
    /**
     * Read once, so a later change to the stored id is not seen here.
     */
    val token = getSharedPreferences.getUserId()

    /**
     * Completion carries no data, so callers always receive a new default GarvaRioResult.
     */
    override fun onComplete() {
        callback?.onValue(GarvaRioResult())
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
