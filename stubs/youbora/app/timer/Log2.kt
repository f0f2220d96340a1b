// Stand-in for the Youbora (NPAW) log (not served here): the level, and messages written to the
// Android log when the level lets them through.
package app.timer

import android.util.Log

object Log2 {
    enum class LogLevel { SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE }

    @JvmField
    var level = LogLevel.ERROR

    object Logger {
        @JvmStatic
        fun log(message: String) {
            if (level >= LogLevel.VERBOSE) Log.v("Youbora", message)
        }

        @JvmStatic
        fun debug(message: String) {
            if (level >= LogLevel.DEBUG) Log.d("Youbora", message)
        }
    }

    @JvmStatic
    fun logException(e: Exception) {
        if (level >= LogLevel.ERROR) Log.e("Youbora", e.message, e)
    }
}
