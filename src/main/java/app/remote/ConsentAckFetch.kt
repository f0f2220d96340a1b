package app.remote

import app.content.model.ErrorDataEntity
import app.feed.PreferencesManager
import app.result.GarvaRioResult

class ConsentAckFetch(val reference: re.e_2, val preferences: PreferencesManager) :
    ResponseHolder<GarvaRioResult>(), UpdateTask.UpdateCallback {

    override fun onComplete() {
        // Completion delivers a new, empty GarvaRioResult; nothing from the response is passed on.
        callback?.onValue(GarvaRioResult())
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
