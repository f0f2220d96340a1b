/*
 * Reads one boolean from a snapshot and passes it to the given function. A database error is also
 * reported as false, so the caller cannot tell a failure from a stored false.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import app.content.model.ErrorDataEntity
import java.util.ArrayList
import java.util.HashMap

class BooleanFetch(val callback: (Boolean) -> Unit, store: SettingsStore) :
    RequestHandler.ResponseListener {
    override fun onData(data: DataSnapshot) {
        // javaObjectType is java.lang.Boolean, the boxed class that the snapshot mapper needs.
        callback.invoke(
            (if (Boolean::class.javaObjectType == ArrayList::class.java || Boolean::class.javaObjectType == HashMap::class.java)
                data.getValue(BooleanType())
            else
                data.getValue(Boolean::class.javaObjectType))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback.invoke(false)
    }

    class BooleanType : GenericTypeIndicator<Boolean?>()
}
