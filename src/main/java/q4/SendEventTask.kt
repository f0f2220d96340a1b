package q4

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.context.GlobalContext

/**
 * Logs one event with its parameters to Firebase Analytics.
 */
class SendEventTask(private val eventName: String?, private val data: HashMap<String, Any?>) : Runnable {

    override fun run() {
        val name = eventName ?: return
        GlobalContext.get().get<FirebaseAnalytics>().logEvent(name, toBundle(data))
    }

    companion object {
        /** Null values are left out; other values go in as text, booleans and numbers as they are. */
        fun toBundle(data: Map<String, Any?>): Bundle = Bundle().apply {
            for ((key, value) in data) {
                when (value) {
                    null -> {}
                    is Boolean -> putBoolean(key, value)
                    is Long -> putLong(key, value)
                    is Int -> putLong(key, value.toLong())
                    is Double -> putDouble(key, value)
                    else -> putString(key, value.toString())
                }
            }
        }
    }
}
