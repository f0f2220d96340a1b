/*
 * Starts a Firebase read of the garvaRio flag under settings from the constructor. It relays the
 * outcome to the callback held by the ResponseHolder base, either as a Boolean value or as an
 * error.
 */
package app.garvario

import app.content.model.ErrorDataEntity
import app.remote.RequestHandler
import app.remote.ResponseHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import java.util.ArrayList
import java.util.HashMap

class GarvaRioFlagRequest(ref: DatabaseReference) : ResponseHolder<Boolean>(),
        RequestHandler.ResponseListener {

    init {
        // The global kill switch, read once; its answer reaches the callback CountryGateLiveData sets.
        RequestHandler(ref.child("settings/garvaRio"), this).fetch(true)
    }

    override fun onData(data: DataSnapshot) {
        // With no callback set, the safe call skips the whole expression. Otherwise a missing or
        // null node makes !! throw a NullPointerException.
        callback?.onValue(
            when (Boolean::class.javaObjectType) {
                ArrayList::class.java, HashMap::class.java -> data.getValue(
                    GarvaRioFlagTypeToken()
                )
                else -> data.getValue(Boolean::class.javaObjectType)
            }!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class GarvaRioFlagTypeToken : GenericTypeIndicator<Boolean>()

}
