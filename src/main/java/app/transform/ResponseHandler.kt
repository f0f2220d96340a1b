/*
 * Parses the JSONP reply to the /data request that FastDataPlugin builds, and copies its "q"
 * section into the plugin's Config. On success it creates the view code, logs readiness and calls
 * handleStartup. Any other outcome only logs an error.
 */
package app.transform

import app.timer.Log2
import app.xhr.HttpRequest
import org.json.JSONObject
import java.net.HttpURLConnection

class ResponseHandler(private val plugin: FastDataPlugin) : HttpRequest.ResponseListener {
    override fun onResponse(connection: HttpURLConnection, responseBody: String?, params: Map<String, String>?) {
        if (responseBody.isNullOrEmpty()) {
            Log2.logger.error("FastData empty response")
            return
        }
        try {
            // Drops the first seven characters and the last one, then parses the rest as JSON. A
            // reply shorter than eight characters throws, and the catch below handles it.
            val body = responseBody!!.substring(7, responseBody.length - 1)
            val json = JSONObject(body)
            if (json.has("q")) {
                val q = json.getJSONObject("q")
                val host = if (q.has("h")) q.getString("h") else ""
                val sessionRoot = if (q.has("c")) q.getString("c") else ""
                val pingTime = if (q.has("pt")) q.getString("pt") else ""
                val beatTime = if (q.has("i") && q.getJSONObject("i").has("bt")) q.getJSONObject("i").getString("bt") else ""
                val expTime = if (q.has("i") && q.getJSONObject("i").has("exp")) q.getJSONObject("i").getString("exp") else ""
                // Host, sessionRoot and pingTime are all required. A missing one leaves Config
                // untouched.
                if (host.isNotEmpty() && sessionRoot.isNotEmpty() && pingTime.isNotEmpty()) {
                    val config = plugin.config
                    config.sessionRoot = sessionRoot
                    val httpSecure = plugin.analytics.options?.enableBuffer == true
                    config.url = (if (httpSecure) "https://" else "http://") + host
                    // A non-numeric "pt", "bt" or "exp" throws NumberFormatException, which is
                    // caught below. By then some Config fields may already have been set.
                    config.pingTime = pingTime.toInt()
                    // Missing "bt" or "exp" values default to 30 and 300.
                    config.beatTime = if (beatTime.isNotEmpty()) beatTime.toInt() else 30
                    config.expTime = if (expTime.isNotEmpty()) expTime.toInt() else 300
                    // Runs after sessionRoot is set, so the view code is non-null.
                    plugin.generateViewCode()
                    Log2.logger.info(String.format("FastData '%s' is ready.", sessionRoot))
                    plugin.handleStartup()
                    return
                }
            }
            Log2.logger.error("FastData response is wrong.")
        } catch (e: Exception) {
            Log2.logger.error("FastData response is wrong.")
            Log2.logException(e)
        }
    }
}
