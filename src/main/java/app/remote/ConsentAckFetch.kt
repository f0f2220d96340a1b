package app.remote

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.feed.PreferencesManager
import app.result.GarvaRioResult

class ConsentAckFetch(val reference: DatabaseReference, val preferences: PreferencesManager) :
    ResponseHolder<GarvaRioResult>(), UpdateTask.UpdateCallback {

    override fun onComplete() {
        // Completion delivers a new, empty GarvaRioResult; nothing from the response is passed on.
        callback?.onValue(GarvaRioResult())
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
