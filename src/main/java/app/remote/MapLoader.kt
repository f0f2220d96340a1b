package app.remote

import app.content.model.ErrorDataEntity
import app.feed.PreferencesManager
import java.util.concurrent.atomic.AtomicBoolean

class MapLoader(val reference: re.e_2, val getSharedPreferences: PreferencesManager) : ResponseHolder<HashMap<String, List<String>>?>(), RequestHandler.ResponseListener {
    private var worker: RequestHandler? = null
    private val loading = AtomicBoolean(false)

    override fun onData(snapshot: re.a_2) {
        // A null snapshot.a() yields an empty HashMap, so onValue never receives null.
        if (snapshot.a() == null) {
            val callback = callback
            callback?.onValue(HashMap())
        } else {
            val callback = callback
            if (callback != null) {
                // plain classes are read directly, collections through the type token
                val type: Class<*> = HashMap::class.java
                // Type is fixed to HashMap here, so the read always goes through MapTypeToken
                // rather than the raw class.
                @Suppress("UNCHECKED_CAST")
                val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                    snapshot.b(HashMap::class.java) as HashMap<String, List<String>>?
                } else {
                    snapshot.c(MapTypeToken())
                }
                // The !! throws if the token read yields null.
                callback.onValue(value!!)
            }
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class MapTypeToken: re.j_2<HashMap<String, List<String>>?>()
}
