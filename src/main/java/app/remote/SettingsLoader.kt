package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.PlatformProfileDataEntity

class SettingsLoader(ref: re.e_2) : ResponseHolder<PlatformProfileDataEntity?>(), RequestHandler.ResponseListener {
    override fun onData(snapshot: re.a_2) {
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = PlatformProfileDataEntity::class.java
            // PlatformProfileDataEntity is neither ArrayList nor HashMap, so it is read directly
            // by class.
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.b(PlatformProfileDataEntity::class.java)
            } else {
                snapshot.c(SettingsTypeToken())
            }
            // No snapshot.a() check here; the !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class SettingsTypeToken: re.j_2<PlatformProfileDataEntity?>()
}
