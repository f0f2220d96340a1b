package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity

class CachedObjectLoader(val ref: DatabaseReference) : ResponseHolder<LiveComponentsDataEntity?>(), RequestHandler.ResponseListener {
    var worker: RequestHandler? = null

    /**
     * Unlike ObjectLoader there is no snapshot.getValue() check, so every snapshot reaches the read and
     * the !! below.
     */
    override fun onData(snapshot: DataSnapshot) {
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = LiveComponentsDataEntity::class.java
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.getValue(LiveComponentsDataEntity::class.java)
            } else {
                snapshot.getValue(CachedObjectTypeToken())
            }
            // The !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class CachedObjectTypeToken: GenericTypeIndicator<LiveComponentsDataEntity?>()
}
