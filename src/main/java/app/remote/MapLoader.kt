package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.feed.PreferencesManager
import java.util.concurrent.atomic.AtomicBoolean

class MapLoader(val reference: DatabaseReference, val getSharedPreferences: PreferencesManager) : ResponseHolder<HashMap<String, List<String>>?>(), RequestHandler.ResponseListener {
    private var worker: RequestHandler? = null
    private val loading = AtomicBoolean(false)

    /**
     * Replaces the previous request with one for the votes of the user now held in preferences,
     * read again on every change.
     */
    fun fetch() {
        worker?.stop()
        worker = RequestHandler(reference.child("users/${getSharedPreferences.getUserId()}/profile/votes"), this)
        worker?.fetch(false)
    }

    override fun onData(snapshot: DataSnapshot) {
        // A null snapshot.getValue() yields an empty HashMap, so onValue never receives null.
        if (snapshot.getValue() == null) {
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
                    snapshot.getValue(HashMap::class.java) as HashMap<String, List<String>>?
                } else {
                    snapshot.getValue(MapTypeToken())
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

    class MapTypeToken: GenericTypeIndicator<HashMap<String, List<String>>?>()
}
