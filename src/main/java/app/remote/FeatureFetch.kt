package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity
import java.util.ArrayList
import java.util.HashMap

class FeatureFetch(val ref: DatabaseReference) :
    ResponseHolder<LiveComponentsDataEntity>(),
    RequestHandler.ResponseListener {

    /**
     * The request in progress; null until the first request is made.
     */
    var handler: RequestHandler? = null

    override fun onData(data: DataSnapshot) {
        // When data.getValue() is null nothing is delivered, neither value nor error, so callers get no
        // callback for that response.
        if (data.getValue() != null)
            callback?.onValue(
                (if (LiveComponentsDataEntity::class.java == ArrayList::class.java || LiveComponentsDataEntity::class.java == HashMap::class.java)
                    data.getValue(FeatureType())
                else
                    data.getValue(LiveComponentsDataEntity::class.java))!!
            )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class FeatureType : GenericTypeIndicator<LiveComponentsDataEntity?>()
}
