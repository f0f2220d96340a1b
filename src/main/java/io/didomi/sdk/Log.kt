package io.didomi.sdk

import androidx.annotation.Keep

@Keep
object Log {
    /**
     * Every message goes to logcat under this single tag.
     */
    private const val TAG = "Didomi"

    /**
     * The [level] defines how much logging is allowed into logcat
     * It can be set to [Log.VERBOSE], [Log.DEBUG], [Log.INFO], [Log.WARN] or [Log.ERROR]
     * [Log.ASSERT] wont be used by default.
     */
    @JvmStatic
    var level: Int = android.util.Log.INFO

    @JvmStatic
    @JvmOverloads
    fun v(message: String, e: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.VERBOSE)) return
        android.util.Log.v(TAG, message, e)
    }

    @JvmStatic
    @JvmOverloads
    fun d(message: String, e: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.DEBUG)) return
        android.util.Log.d(TAG, message, e)
    }

    @JvmStatic
    @JvmOverloads
    fun i(message: String, e: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.INFO)) return
        android.util.Log.i(TAG, message, e)
    }

    @JvmStatic
    @JvmOverloads
    fun w(message: String, e: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.WARN)) return
        android.util.Log.w(TAG, message, e)
    }

    @JvmStatic
    @JvmOverloads
    fun e(message: String, e: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.ERROR)) return
        android.util.Log.e(TAG, message, e)
    }

    /**
     * Returns true when logLevel ranks below level. android.util.Log priorities rise from VERBOSE
     * to ASSERT, so with level INFO, v and d are dropped while i, w and e pass.
     */
    fun preventLogForLevel(logLevel: Int): Boolean {
        return level > logLevel
    }
}
