package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.MusicProfileDataEntity
import app.feed.PreferencesManager
import java.util.concurrent.atomic.AtomicBoolean

class ProfileLoader(val reference: re.e_2, val getSharedPreferences: PreferencesManager) : ResponseHolder<MusicProfileDataEntity?>(), RequestHandler.ResponseListener {
    private var worker: RequestHandler? = null
    private val loading = AtomicBoolean(false)

    override fun onData(snapshot: re.a_2) {
        // A null snapshot.a() yields a default MusicProfileDataEntity, so onValue never receives
        // null.
        if (snapshot.a() == null) {
            val callback = callback
            callback?.onValue(MusicProfileDataEntity())
        } else {
            val callback = callback
            if (callback != null) {
                // plain classes are read directly, collections through the type token
                val type: Class<*> = MusicProfileDataEntity::class.java
                // MusicProfileDataEntity is neither ArrayList nor HashMap, so it is read directly
                // by class.
                val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                    snapshot.b(MusicProfileDataEntity::class.java)
                } else {
                    snapshot.c(ProfileTypeToken())
                }
                // The !! throws if the direct read yields null.
                callback.onValue(value!!)
            }
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class ProfileTypeToken: re.j_2<MusicProfileDataEntity?>()
}
