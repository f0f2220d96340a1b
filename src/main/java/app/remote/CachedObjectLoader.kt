package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity

class CachedObjectLoader(val ref: re.e_2) : ResponseHolder<LiveComponentsDataEntity?>(), RequestHandler.ResponseListener {
    var worker: RequestHandler? = null

    /**
     * Unlike ObjectLoader there is no snapshot.a() check, so every snapshot reaches the read and
     * the !! below.
     */
    override fun onData(snapshot: re.a_2) {
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = LiveComponentsDataEntity::class.java
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.b(LiveComponentsDataEntity::class.java)
            } else {
                snapshot.c(CachedObjectTypeToken())
            }
            // The !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class CachedObjectTypeToken: re.j_2<LiveComponentsDataEntity?>()
}
