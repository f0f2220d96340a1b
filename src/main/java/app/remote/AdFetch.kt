/*
 * Receives Realtime Database snapshots as a RequestHandler listener, maps each one to a
 * StickyDataEntity and passes it, or an error, to the callback set through ResponseHolder. The
 * handler field starts null and is not assigned anywhere in this class.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.StickyDataEntity
import java.util.ArrayList
import java.util.HashMap

class AdFetch(
    val prefs: AppPreferences,
    val ref: DatabaseReference,
) : ResponseHolder<StickyDataEntity>(),
    RequestHandler.ResponseListener {

    /**
     * The request in flight; null until the first one is made.
     */
    var handler: RequestHandler? = null

    override fun onData(data: DataSnapshot) {
        // A snapshot with a null value makes !! throw. When RequestHandler delivers the snapshot,
        // it turns that exception into onError with a default ErrorDataEntity.
        callback?.onValue(
            (if (StickyDataEntity::class.java == ArrayList::class.java || StickyDataEntity::class.java == HashMap::class.java)
                data.getValue(AdType())
            else
                data.getValue(StickyDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class AdType : GenericTypeIndicator<StickyDataEntity?>()
}
