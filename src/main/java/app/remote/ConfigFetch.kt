/*
 * Starts a one-time read of the given reference as soon as it is constructed. It maps the result
 * to a SplashImageDataEntity and passes it, or an error, to the ResponseHolder callback.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.SplashImageDataEntity
import java.util.ArrayList
import java.util.HashMap

class ConfigFetch(ref: DatabaseReference) :
    ResponseHolder<SplashImageDataEntity>(), RequestHandler.ResponseListener {

    /**
     * The callback is read only when the answer arrives, so it has to be set before then. An
     * answer that arrives while the callback is null is dropped.
     */
    init {
        // Read once; the answer reaches the callback that the loader (ItemCallback) sets.
        RequestHandler(ref, this).fetch(true)
    }

    override fun onData(data: DataSnapshot) {
        callback?.onValue(
            (if (SplashImageDataEntity::class.java == ArrayList::class.java || SplashImageDataEntity::class.java == HashMap::class.java)
                data.getValue(ConfigType())
            else
                data.getValue(SplashImageDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class ConfigType : GenericTypeIndicator<SplashImageDataEntity?>()
}
