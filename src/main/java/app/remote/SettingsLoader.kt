/*
 * Reads one PlatformProfileDataEntity from a database snapshot and hands it to the inherited
 * callback, while errors go to that callback through onError.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.PlatformProfileDataEntity

class SettingsLoader(ref: DatabaseReference) : ResponseHolder<PlatformProfileDataEntity?>(), RequestHandler.ResponseListener {
    override fun onData(snapshot: DataSnapshot) {
        // Local copy lets the null check smart-cast; with no callback set, the snapshot is not
        // read.
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = PlatformProfileDataEntity::class.java
            // PlatformProfileDataEntity is neither ArrayList nor HashMap, so the first branch maps
            // the snapshot with getValue(Class).
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.getValue(PlatformProfileDataEntity::class.java)
            } else {
                snapshot.getValue(SettingsTypeToken())
            }
            // No snapshot.getValue() check here; the !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class SettingsTypeToken: GenericTypeIndicator<PlatformProfileDataEntity?>()
}
