/*
 * Builds the /data request sent to the CDN host, then fills in missing session values on each
 * outgoing HttpRequest from a Config that ResponseHandler fills from the /data reply. The init
 * block asks analytics.paramBuilder for "/data" params that request JSONP output, and stores a
 * copy on the plugin's own HttpRequest. handleRequest mostly adds values only where a key is
 * absent. The exceptions are accountCode, which a non-null appName always overwrites, and
 * parentId, which follows sessionRoot when the parent's flags are enabled. Until Config is filled,
 * its url, sessionRoot and timings are null, so those keys are written as null.
 */
package app.transform

import analytics.AnalyticsPlugin
import app.xhr.HttpRequest
import app.timer.AppUtils
import app.timer.Log2

class FastDataPlugin(val analytics: AnalyticsPlugin) : TransformBase() {
    private val request: HttpRequest
    private var viewCode: String? = null
    var config: Config = Config()
    private var params: Map<String, String>

    init {
        val params: MutableMap<String, String> = HashMap()
        params["apiVersion"] = "v6,v7"
        params["outputformat"] = "jsonp"
        this.params = analytics.paramBuilder.build("/data", params)
        // Only logs; the plugin is still built when system equals "nicetest".
        if ("nicetest" == this.params["system"]) {
            Log2.logger.error("No accountCode has been set. Please set your accountCode in plugin's options.")
        }
        val cdnHost = analytics.options.cdnHost
        val httpSecure = analytics.options.enableBuffer
        // The scheme follows options.enableBuffer, and the first match of
        // AppUtils.stripProtocolPattern is removed from cdnHost before the scheme is put in front.
        val initUrl = (if (httpSecure) "https://" else "http://") + AppUtils.stripProtocolPattern.matcher(cdnHost).replaceFirst("")
        request = HttpRequest(initUrl, "/data")
        request.params = HashMap(this.params)
    }

    override fun handleRequest(request: HttpRequest) {
        val params = request.params
        val path = request.path
        val isSessionPlugin = path.contains("session")
        val requestUrl = request.baseUrl
        if (requestUrl == null || requestUrl.isEmpty()) {
            request.baseUrl = config.url
        }
        // Session paths never get a code. On "/offlineEvents", the view code is made again first,
        // so each offline batch gets a fresh timestamp.
        if (!isSessionPlugin && null == params["code"]) {
            if ("/offlineEvents" == path) {
                generateViewCode()
            }
            params["code"] = viewCode
        }
        if (null == params["sessionRoot"]) {
            params["sessionRoot"] = config.sessionRoot
        }
        if (isSessionPlugin && null == params["sessionId"]) {
            params["sessionId"] = config.sessionRoot
        }
        val appName = analytics.options.appName
        if (appName != null) {
            params["accountCode"] = appName
        }
        when (path) {
            "/start", "/ping" -> {
                if (null == params["pingTime"]) {
                    params["pingTime"] = config.pingTime
                }
                if (null == params["sessionParent"]) {
                    params["sessionParent"] = config.sessionRoot
                }
                if (analytics.parent()?.flags?.isEnabled == true) {
                    // Copies whatever sessionRoot holds after the fallback above, which may be
                    // null.
                    params["parentId"] = params["sessionRoot"]
                }
            }
            "/init", "/error" -> {
                if (analytics.parent()?.flags?.isEnabled == true) {
                    params["parentId"] = params["sessionRoot"]
                }
            }
            "/infinity/session/start" -> {
                if (null == params["beatTime"]) {
                    params["beatTime"] = config.beatTime
                }
            }
            "/offlineEvents" -> {
                val body = request.body
                // The code param set above, empty when no session root has been received.
                request.body = body?.replace("[VIEW_CODE]", params["code"]?.toString().orEmpty())
            }
        }
    }

    /**
     * Example: sessionRoot "S1" at 1000 ms gives "S1_1000". A null or empty sessionRoot clears
     * viewCode to null.
     */
    fun generateViewCode() {
        val mills = System.currentTimeMillis()
        viewCode = if (config.sessionRoot != null && !config.sessionRoot!!.isEmpty()) "${config.sessionRoot}_$mills" else null
    }

    /**
     * Filled by ResponseHandler once a valid /data reply arrives. Before that, every field is
     * null.
     */
    class Config {
        var url: String? = null
        var sessionRoot: String? = null
        var pingTime: Int? = null
        var beatTime: Int? = null
        var expTime: Int? = null
    }
}
