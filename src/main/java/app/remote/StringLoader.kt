/*
 * Reads a single String value from a database reference and delivers it to the inherited callback,
 * forwarding errors through onError.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import android.content.SharedPreferences
import app.content.model.ErrorDataEntity

class StringLoader(val preferences: SharedPreferences, val ref: DatabaseReference) : ResponseHolder<String?>(), RequestHandler.ResponseListener {
    /**
     * Created together with the loader, with this loader as the listener for results on ref.
     */
    var worker = RequestHandler(ref, this)

    override fun onData(snapshot: DataSnapshot) {
        val callback = callback
        // Local copy lets the null check smart-cast; with no callback set, nothing is read.
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = String::class.java
            // String is neither ArrayList nor HashMap, so getValue(String::class.java) reads the
            // value directly.
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.getValue(String::class.java)
            } else {
                snapshot.getValue(StringTypeToken())
            }
            // No snapshot.getValue() check here; the !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class StringTypeToken: GenericTypeIndicator<String?>()
}
