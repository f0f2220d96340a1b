/*
 * Wraps one database reference and one listener. fetch registers this object for one value event
 * or for all of them, and each event is forwarded to the ResponseListener as data or as an
 * ErrorDataEntity.
 */
package app.remote

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class RequestHandler(val ref: DatabaseReference, val callback: ResponseListener) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {
        // The catch also covers an exception thrown by the listener's own onError. In that case
        // onError is called a second time, with a default ErrorDataEntity.
        try {
            callback.onError(ErrorDataEntity(error.code, error.message))
        } catch (e: Exception) {
            callback.onError(ErrorDataEntity())
        }
    }

    // Registers this handler on the reference: with wait set for one value only, else for every
    // change until stop() removes it.
    fun fetch(wait: Boolean) {
        if (wait) {
            ref.addListenerForSingleValueEvent(this)
        } else {
            ref.addValueEventListener(this)
        }
    }

    fun stop() {
        ref.removeEventListener(this)
    }

    override fun onDataChange(data: DataSnapshot) {
        // Any exception from onData, such as a failed !! or a failed cast, reaches the listener as
        // onError with a default ErrorDataEntity.
        try {
            callback.onData(data)
        } catch (e: Exception) {
            callback.onError(ErrorDataEntity())
        }
    }

    interface ResponseListener {
        fun onData(data: DataSnapshot)
        fun onError(error: ErrorDataEntity)
    }
}
