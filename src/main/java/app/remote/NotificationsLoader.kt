/*
 * Reads the notifications list for the stored country position as NotificationDataEntity items and
 * hands it to the inherited callback, while errors go to the same callback through onError.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.NotificationDataEntity
import java.util.concurrent.atomic.AtomicBoolean

class NotificationsLoader(preferences: AppPreferences, ref: DatabaseReference) : ResponseHolder<ArrayList<NotificationDataEntity?>?>(), RequestHandler.ResponseListener {
    val loading = AtomicBoolean(false)

    /**
     * The path is built once, at construction, from the country position; for example, a position
     * of 2 gives 2/notifications, and it stays fixed for the life of this loader.
     */
    val worker = RequestHandler(ref.child("${preferences.getCountryPosition()}/notifications"), this)

    override fun onData(snapshot: DataSnapshot) {
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = ArrayList::class.java
            // type is ArrayList, so the condition is false and the typed list is read through
            // NotificationsTypeToken.
            @Suppress("UNCHECKED_CAST")
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.getValue(ArrayList::class.java) as ArrayList<NotificationDataEntity?>?
            } else {
                snapshot.getValue(NotificationsTypeToken())
            }
            // No snapshot.getValue() check here; the !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class NotificationsTypeToken: GenericTypeIndicator<ArrayList<NotificationDataEntity?>?>()
}
