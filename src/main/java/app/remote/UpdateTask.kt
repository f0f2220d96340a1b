package app.remote

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

// updates a child of the reference with the given value
class UpdateTask(val ref: DatabaseReference, val callback: UpdateCallback) : OnSuccessListener<Void?>, OnFailureListener {
    /**
     * Wraps the single key/value pair in a one-entry map, whose key is a path below the reference.
     */
    fun setValueAt(value: Any, key: String?) {
        val unparsedUpdates = mapOf(Pair(key, value))
        ref.updateChildren(unparsedUpdates)
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(aVoid: Void?) {
        callback.onComplete()
    }

    override fun onFailure(exception: Exception) {
        // The callback gets a fresh ErrorDataEntity; the exception itself is not passed on.
        val error = ErrorDataEntity()
        callback.onError(error)
    }

    interface UpdateCallback {
        fun onComplete()

        fun onError(error: ErrorDataEntity)
    }
}
