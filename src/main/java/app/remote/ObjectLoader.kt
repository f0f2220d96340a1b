package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity

class ObjectLoader(ref: re.e_2) : ResponseHolder<LiveComponentsDataEntity?>(), RequestHandler.ResponseListener {
    override fun onData(snapshot: re.a_2) {
        // When snapshot.a() is null, no callback is called at all, neither onValue nor onError.
        if (snapshot.a() != null) {
            // Read once into a local so the null check and the call see the same callback.
            val callback = callback
            if (callback != null) {
                // plain classes are read directly, collections through the type token
                val type: Class<*> = LiveComponentsDataEntity::class.java
                val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                    snapshot.b(LiveComponentsDataEntity::class.java)
                } else {
                    snapshot.c(ObjectTypeToken())
                }
                // The !! throws if the read yields null.
                callback.onValue(value!!)
            }
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class ObjectTypeToken: re.j_2<LiveComponentsDataEntity?>()
}
