/*
 * Reads the splash database snapshot as SplashData and hands either the value or an error to the
 * callback held by ResponseHolder. With no callback set, both are dropped.
 */
package app.splash2

import app.content.model.ErrorDataEntity
import app.remote.AppPreferences
import app.remote.RequestHandler
import app.remote.ResponseHolder
import app.splash.SplashData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator

class SplashResponseCallback(
    val reference: DatabaseReference,
    val preferences: AppPreferences,
    val service: SplashService
) : ResponseHolder<SplashData>(), RequestHandler.ResponseListener {

    /**
     * The listener on the splash path, kept so it can be removed once a result arrives.
     */
    var request: RequestHandler? = null

    override fun onData(snapshot: DataSnapshot) {

        callback?.let {
            val type: Class<*> = SplashData::class.java
            // Generic collections are read through a GenericTypeIndicator
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.getValue(SplashData::class.java)
            } else {
                snapshot.getValue(object : GenericTypeIndicator<SplashData>() {})
            }
            // A snapshot with no value makes getValue return null, and the !! then throws
            // NullPointerException.
            it.onValue(value!!)
        }
    }

    override fun onError(data: ErrorDataEntity) {
        callback?.onError(data)
    }

}
