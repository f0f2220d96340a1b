/*
 * Shared gate that forwards download messages to Logcat only in DEBUG.
 */
package app.download4

import android.util.Log

internal object DownloadLogger {

    internal enum class LogLevel {
        DEBUG, RELEASE
    }

     /**
      * Starts at RELEASE, so log prints nothing until this is changed.
      */
     var level: LogLevel = LogLevel.RELEASE

    fun log(msg: String) {
        if (level == LogLevel.DEBUG) {
            Log.d("SERDownloadManager", msg)
        }
    }
}
