package infinity

import android.content.Context
import app.transform.TransformBase
import app.xhr.HttpRequest

/**
 * Stores the last time the session was active.
 */
class  SessionActivityTracker(context: Context) : TransformBase() {

    private val sessionStore: SessionStore

    init {
        // Opens the same preferences file as every other SessionStore.
        sessionStore = SessionStore(context)
    }

    /* Clears the flag once the session start request is seen and reports its value */
    override fun accepts(request: HttpRequest): Boolean {
        // Once the start path is seen the flag stays false; nothing here sets it back.
        if (isEnabled && "/infinity/session/start" == request.path) {
            isEnabled = false
        }
        return isEnabled
    }

    override fun transform(request: HttpRequest) {
        val ts = System.currentTimeMillis()
        // Epoch milliseconds, despite the key's name.
        sessionStore.preferences.edit().putLong("last_active_id", ts).apply()
    }

}
