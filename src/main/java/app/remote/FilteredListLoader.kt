/*
 * Loads a list of LiveComponentsDataEntity from a database snapshot and delivers it to the
 * inherited callback, while onError forwards failures to the same callback unchanged.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity

class FilteredListLoader(val ref: DatabaseReference) : ResponseHolder<ArrayList<LiveComponentsDataEntity?>?>(), RequestHandler.ResponseListener {
    var worker: RequestHandler? = null

    override fun onData(snapshot: DataSnapshot) {
        // A null snapshot.getValue() skips the read and hands the callback an empty list, so onValue
        // never receives null.
        if (snapshot.getValue() != null) {
            // Copied into a local val so the null check and the onValue call are smart-cast on one
            // reference that cannot change in between.
            val callback = callback
            if (callback != null) {
                // plain classes are read directly, collections through the type token
                val type: Class<*> = ArrayList::class.java
                // Since type is ArrayList, the condition is false and the list is read through
                // FilteredListTypeToken, which keeps LiveComponentsDataEntity as the element type.
                @Suppress("UNCHECKED_CAST")
                val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                    snapshot.getValue(ArrayList::class.java) as ArrayList<LiveComponentsDataEntity?>?
                } else {
                    snapshot.getValue(FilteredListTypeToken())
                }
                callback.onValue(value!!)
            }
        } else {
            // With no callback set, the empty-list result is dropped without any call.
            val callback = callback
            callback?.onValue(ArrayList())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class FilteredListTypeToken: GenericTypeIndicator<ArrayList<LiveComponentsDataEntity?>?>()
}
