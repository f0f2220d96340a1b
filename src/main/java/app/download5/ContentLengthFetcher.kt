/*
 * Opens a connection through Firebase Performance instrumentation and returns the response's
 * Content-Length as a Long.
 */
package app.download5

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.net.URLConnection

class ContentLengthFetcher(val context: Context ) {
    companion object {
        fun fetchContentLength(urlPath: String): Long {
            return try {
                val connection = FirebasePerfUrlConnection.instrument(URL(urlPath).openConnection()) as URLConnection
                connection.connect()
                // The value is -1 when the header is absent. Any exception also returns -1, so
                // callers cannot tell the two apart.
                connection.contentLength.toLong()
            } catch(exception : Exception) { -1L }
        }
    }
}
