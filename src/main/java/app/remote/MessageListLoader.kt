/*
 * Reads a list of LiveRadioStationData from a database snapshot and hands it to the inherited
 * callback, while failures reach the same callback through onError.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.LiveRadioStationData

class MessageListLoader(val ref: DatabaseReference) : ResponseHolder<ArrayList<LiveRadioStationData?>?>(), RequestHandler.ResponseListener {
    /**
     * Created together with the loader, passing this loader as the listener for results on ref.
     */
    var worker = RequestHandler(ref, this)

    override fun onData(snapshot: DataSnapshot) {
        // Local copy so the null check smart-casts; with no callback set, the snapshot is not
        // read.
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = ArrayList::class.java
            // As type is ArrayList, the else branch runs and MessageListTypeToken reads the typed
            // list.
            @Suppress("UNCHECKED_CAST")
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.getValue(ArrayList::class.java) as ArrayList<LiveRadioStationData?>?
            } else {
                snapshot.getValue(MessageListTypeToken())
            }
            // No snapshot.getValue() check here; the !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class MessageListTypeToken: GenericTypeIndicator<ArrayList<LiveRadioStationData?>?>()
}
