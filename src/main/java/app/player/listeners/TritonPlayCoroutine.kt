/*
 * Builds a preroll ad request URL for a podcast episode and passes it to the controller's ads
 * manager. Consent values are read through callbacks that run once the consent SDK is ready. The
 * server URL is normalized to end in /ondemand/ars. Builder parameters are appended first, then
 * defaults for absent keys, then SDK and listener fields.
 */
package app.player.listeners

import ads.request.AdRequestBuilder
import app.ads.triton.TritonAdsEventListener
import android.net.Uri
import android.text.TextUtils
import io.didomi.sdk.Didomi
import android.util.Log
import com.brivalor.util.TrackingUtil

class TritonPlayCoroutine constructor(private val player: PlaybackController, private val request: TritonEntry.Podcast) {

    fun play() {
        val value = player.lazyHelper.value
        val stationId = request.episode.stationId
        val distCode = PlaybackController.distCode
        val eventListener = TritonAdsEventListener(value)
        val ctx = value.context
        // Both consent values are assigned inside onReady callbacks, and the request uses whatever
        // they hold when the lines below run.
        var didomiGdpr = 0
        Didomi.getInstance().onReady {
            didomiGdpr = if (Didomi.getInstance().isConsentRequired) 1 else 0
        }
        var didomiPurposes = ""
        Didomi.getInstance().onReady {
            didomiPurposes = Didomi.getInstance().userStatus.consentString
        }
        val builder = AdRequestBuilder(ctx)
        val serverUrl: String? = "http://cmod509.live.streamtheworld.com/ondemand/ars"
        if (!TextUtils.isEmpty(serverUrl)) {
            // Examples: "…/ondemand/" loses its trailing slash and then gains "/ars"; "…/x"
            // becomes "…/x/ondemand/ars"; a URL that already ends in /ondemand/ars is kept as it
            // is.
            var fixedUrl: String = serverUrl!!
            if (fixedUrl[serverUrl.length - 1] == '/') {
                fixedUrl = fixedUrl.substring(0, serverUrl.length - 1)
            }
            if (fixedUrl.endsWith("/ondemand")) {
                fixedUrl = "$fixedUrl/ars"
            }
            if (!fixedUrl.endsWith("/ondemand/ars")) {
                if (!fixedUrl.endsWith("/")) {
                    fixedUrl = "$fixedUrl/"
                }
                fixedUrl = fixedUrl + "ondemand/ars"
            }
            builder.uri = Uri.parse(fixedUrl)
        }
        val storeUrl = "https://play.google.com/store/apps/details?id=${ctx.packageName}"
        builder.putParam("type", "preroll")
        builder.putParam("type", "preroll")
        builder.putParam("banners", "none")
        builder.putParam("stid", stationId)
        if (didomiGdpr < Int.MIN_VALUE || didomiGdpr > Int.MAX_VALUE) {
            Log.w(AdRequestBuilder.logTag, "Invalid \"gdpr\" value. \"$didomiGdpr\" not in range [\"-2147483648\", \"2147483647\"]")
        }
        builder.putParam("gdpr", didomiGdpr.toString())
        builder.putParam("gdpr_consent", didomiPurposes)
        builder.putParam("dist", distCode)
        builder.putParam("store-id", ctx.packageName)
        builder.putParam("bundle-id", ctx.packageName)
        builder.putParam("store-url", storeUrl)

        // requireNotNull and require throw IllegalArgumentException if no URI is set or if both
        // stn and stid are absent.
        val host = requireNotNull(builder.uri) { "The host must be set." }
        val serviceParams = builder.params
        require(!(serviceParams["stn"] == null && serviceParams["stid"] == null)) { "STATION_NAME or STATION_ID must be set." }
        val serviceUriBuilder = host.buildUpon()
        if (serviceParams.isNotEmpty()) {
            // Each key and value is encoded and appended in the params map's iteration order.
            for (param in serviceParams.entries) {
                serviceUriBuilder.appendQueryParameter(param.key, param.value)
            }
        }
        // Defaults are added only for keys the builder lacks, so type and banners set above are
        // not repeated; fmt is not put above, so it becomes vast unless the builder already held
        // one.
        if (serviceParams["type"] == null) serviceUriBuilder.appendQueryParameter("type", "preroll")
        if (serviceParams["fmt"] == null) serviceUriBuilder.appendQueryParameter("fmt", "vast")
        if (serviceParams["banners"] == null) serviceUriBuilder.appendQueryParameter("banners", "none")
        serviceUriBuilder.appendQueryParameter("tdsdk", "android-3.2.9.229")
        serviceUriBuilder.appendQueryParameter("lsid", TrackingUtil.listenerId(builder.context))
        serviceUriBuilder.appendQueryParameter("version", "1.5.1")
        val adUrl = serviceUriBuilder.build().toString()
        // The event listener and the ads manager both come from the same lazily created helper
        // value.
        val adsManager = value.adsManager
        adsManager.setListener(eventListener)
        adsManager.load(adUrl)
    }
}
