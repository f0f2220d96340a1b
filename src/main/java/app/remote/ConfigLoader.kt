package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.NumberOfItemsProgramDataEntity

class ConfigLoader(ref: re.e_2) : ResponseHolder<NumberOfItemsProgramDataEntity?>(), RequestHandler.ResponseListener {
    override fun onData(snapshot: re.a_2) {
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = NumberOfItemsProgramDataEntity::class.java
            // NumberOfItemsProgramDataEntity is neither ArrayList nor HashMap, so it is read
            // directly by class.
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.b(NumberOfItemsProgramDataEntity::class.java)
            } else {
                snapshot.c(ConfigTypeToken())
            }
            // No snapshot.a() check here; the !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class ConfigTypeToken: re.j_2<NumberOfItemsProgramDataEntity?>()
}
