package logging

import android.util.Log

/**
 * The app's log, handed out by Koin: debug and warning lines and caught errors under one tag.
 */
class Logger {
    fun d(message: String) { Log.d(TAG, message) }

    fun w(message: String) { Log.w(TAG, message) }

    fun e(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }

    private companion object {
        const val TAG = "App"
    }
}
