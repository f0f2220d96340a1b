/*
 * Opens a private SharedPreferences file for session data; saveContextId writes the id through
 * apply(), which persists asynchronously.
 */
package infinity

import android.content.Context
import android.content.SharedPreferences

class SessionStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(
            "youbora_infinity", Context.MODE_PRIVATE)

    fun saveContextId(contextId: String?) {
        preferences.edit().putString("context_id", contextId).apply()
    }
}
