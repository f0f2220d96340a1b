package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.NotificationDataEntity
import java.util.concurrent.atomic.AtomicBoolean

class NotificationsLoader(preferences: AppPreferences, ref: re.e_2) : ResponseHolder<ArrayList<NotificationDataEntity?>?>(), RequestHandler.ResponseListener {
    private val loading = AtomicBoolean(false)

    /**
     * The path is fixed at construction, for example country position 3 gives 3/notifications.
     */
    val worker = RequestHandler(ref.c("${preferences.getCountryPosition()}/notifications"), this)

    override fun onData(snapshot: re.a_2) {
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = ArrayList::class.java
            // Type is fixed to ArrayList here, so the read always goes through
            // NotificationsTypeToken.
            @Suppress("UNCHECKED_CAST")
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.b(ArrayList::class.java) as ArrayList<NotificationDataEntity?>?
            } else {
                snapshot.c(NotificationsTypeToken())
            }
            // No snapshot.a() check here; the !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class NotificationsTypeToken: re.j_2<ArrayList<NotificationDataEntity?>?>()
}
