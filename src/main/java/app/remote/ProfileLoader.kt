package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.MusicProfileDataEntity
import app.feed.PreferencesManager
import java.util.concurrent.atomic.AtomicBoolean

class ProfileLoader(val reference: DatabaseReference, val getSharedPreferences: PreferencesManager) : ResponseHolder<MusicProfileDataEntity?>(), RequestHandler.ResponseListener {
    private var worker: RequestHandler? = null
    private val loading = AtomicBoolean(false)

    /**
     * Replaces the previous request with one for the music profile of the user now held in
     * preferences, read again on every change.
     */
    fun fetch() {
        worker?.stop()
        worker = RequestHandler(reference.child("users/${getSharedPreferences.getUserId()}/profile/music"), this)
        worker?.fetch(false)
    }

    override fun onData(snapshot: DataSnapshot) {
        // A null snapshot.getValue() yields a default MusicProfileDataEntity, so onValue never receives
        // null.
        if (snapshot.getValue() == null) {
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
                    snapshot.getValue(MusicProfileDataEntity::class.java)
                } else {
                    snapshot.getValue(ProfileTypeToken())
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

    class ProfileTypeToken: GenericTypeIndicator<MusicProfileDataEntity?>()
}
