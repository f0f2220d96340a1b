/*
 * Reads a single LiveComponentsDataEntity from a database snapshot and hands it to the inherited
 * callback, while onError passes failures to the same callback unchanged.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity

class ObjectLoader(ref: DatabaseReference) : ResponseHolder<LiveComponentsDataEntity?>(), RequestHandler.ResponseListener {
    override fun onData(snapshot: DataSnapshot) {
        // When snapshot.getValue() is null, no callback is called at all, neither onValue nor onError.
        if (snapshot.getValue() != null) {
            // Copied into a local val so the null check and onValue call are smart-cast on one
            // reference that cannot change in between.
            val callback = callback
            if (callback != null) {
                // plain classes are read directly, collections through the type token
                val type: Class<*> = LiveComponentsDataEntity::class.java
                // LiveComponentsDataEntity is neither ArrayList nor HashMap, so getValue(Class)
                // maps the snapshot directly.
                val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                    snapshot.getValue(LiveComponentsDataEntity::class.java)
                } else {
                    snapshot.getValue(ObjectTypeToken())
                }
                callback.onValue(value!!)
            }
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class ObjectTypeToken: GenericTypeIndicator<LiveComponentsDataEntity?>()
}
