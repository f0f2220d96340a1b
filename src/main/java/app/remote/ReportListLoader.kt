/*
 * Reads a list of MusicPreferenceDataEntity from a database snapshot and passes it to the
 * inherited callback, while onError forwards failures unchanged.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.MusicPreferenceDataEntity

class ReportListLoader(ref: DatabaseReference) : ResponseHolder<ArrayList<MusicPreferenceDataEntity?>?>(), RequestHandler.ResponseListener {
    /**
     * No snapshot.getValue() check here, so every snapshot reaches the read.
     */
    override fun onData(snapshot: DataSnapshot) {
        // Local copy so the null check smart-casts; with no callback set, nothing is read.
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = ArrayList::class.java
            // type is ArrayList, so the else branch reads through ReportListTypeToken, which keeps
            // MusicPreferenceDataEntity as the element type.
            @Suppress("UNCHECKED_CAST")
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.getValue(ArrayList::class.java) as ArrayList<MusicPreferenceDataEntity?>?
            } else {
                snapshot.getValue(ReportListTypeToken())
            }
            // A read that yields null makes the !! throw before the callback is reached.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class ReportListTypeToken: GenericTypeIndicator<ArrayList<MusicPreferenceDataEntity?>?>()
}
