/*
 * Bridges a web player page and the IMA SDK: initialize builds one ad display container and an ads
 * loader around the given container view, and onPlayerEvent parses JSON messages from the page,
 * turning an ad request message into an IMA ads request. When the loader delivers an ads manager,
 * it is stored, given error and event listeners and initialized; its events then show or hide the
 * container view's controls and are forwarded to the ImaCallback, often as JSON strings. All state
 * lives in this singleton's fields, so initialize must run before any ad request, and each later
 * initialize replaces the callbacks and the container reference. Content pause and resume requests
 * toggle the video view's visibility and notify the callback.
 */
package com.dailymotion.player.android.sdk.ads.ima

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.webkit.WebView

import com.dailymotion.player.android.sdk.ads.AdsLogger
import com.dailymotion.player.android.sdk.ads.utils.PublicApi

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

import java.lang.ref.WeakReference
import java.util.Arrays

import org.json.JSONArray
import org.json.JSONObject

@PublicApi
object ImaManager {
    /**
     * Both player callbacks are read only when an ads manager loads, so they reflect whatever the
     * latest initialize passed in.
     */
    private var playerStateCallback: PlayerStateCallback? = null
    private var playerActionCallback: PlayerActionCallback? = null
    /**
     * Set only after the container view yields an adapter and a context; pause and resume read
     * this field, while the listeners keep the callback they were registered with.
     */
    private var callback: ImaCallback? = null
    /**
     * Assigned in initialize; reading it earlier throws, which is why onPlayerEvent checks whether
     * adsLoader is initialized before building a request.
     */
    private lateinit var sdkFactory: ImaSdkFactory
    private lateinit var adsLoader: AdsLoader
    /**
     * Holds the manager from the most recent load and is cleared when all ads complete.
     */
    private var adsManager: AdsManager? = null
    /**
     * Weak so the singleton does not keep the view alive; every use goes through get() and quietly
     * skips the work once the view has been collected.
     */
    private var adContainerViewRef = WeakReference<AdContainerView>(null)
    private val jsonEncoder = JsonEncoder()
    private val eventFactory = EventFactory()

    @PublicApi
    interface PlayerStateCallback {
        val isMuted: Boolean
        val isInFullscreen: Boolean
    }

    @PublicApi
    interface PlayerActionCallback {
        fun mute()
        fun unMute()
    }

    /**
     * Content resumes before the error is reported, so a failed load does not leave playback
     * paused; the error goes out as JSON with error_message and error_code keys.
     */
    private fun handleLoaderError(callback: ImaCallback, adErrorEvent: AdErrorEvent) {
        AdsLogger.error("AdsLoader Error: ${adErrorEvent.error.message}")
        resumeContent()
        adErrorEvent.error.let {
            callback.adsLoaderError(
                JSONObject().apply {
                    put("error_message", it.message)
                    put("error_code", it.errorCode)
                }.toString()
            )
        }
    }

    private fun handleAdsManagerLoaded(
        adapterManager: ImaManager,
        adDisplayContainer: AdDisplayContainer,
        callback: ImaCallback,
        adsManagerLoadedEvent: AdsManagerLoadedEvent,
    ) {
        // Stored in the field as well, so ALL_ADS_COMPLETED can clear it.
        val adsManager = adsManagerLoadedEvent.adsManager.also {
            this.adsManager = it
        }

        adContainerViewRef.get()?.setAdsManager(adsManager)

        val adsRenderingSettings = sdkFactory.createAdsRenderingSettings()
        // An empty set hides IMA's own ad UI elements; the container view's controls are set up
        // below instead.
        adsRenderingSettings.setUiElements(emptySet())

        val muted = playerStateCallback?.isMuted ?: false
        // Without a state callback this is false; with one, fullscreen true gives false and
        // fullscreen false gives true.
        val isNotInFullscreen = playerStateCallback?.let { !it.isInFullscreen } ?: false
        adContainerViewRef.get()?.let { view ->
            view.initializeControlsView(
                adDisplayContainer,
                sdkFactory,
                playerActionCallback,
                muted,
                isNotInFullscreen
            )
            // Controls stay hidden until a STARTED event shows them.
            view.showControlsView(false)
        }

        // Attach the error and event listeners.
        adsManager.addAdErrorListener { event ->
            handleAdError(adsManager, callback, event)
        }
        // Both listeners capture this local manager, so they keep using it even after the field is
        // set to null.
        adsManager.addAdEventListener { event ->
            handleAdEvent(adsManager, callback, event)
        }

        // Initialize the ads manager.
        val settings = adsRenderingSettings
        // The listeners are attached before init so the LOADED event that follows it reaches
        // handleAdEvent, which starts playback.
        adsManager.init(settings)
    }

    private fun handleAdError(
        am: AdsManager,
        callback: ImaCallback,
        adErrorEvent: AdErrorEvent
    ) {
        // Unlike a loader error, content is not resumed here; the ad break is discarded and the
        // error is reported through the same adsLoaderError callback with the same JSON shape.
        AdsLogger.error("adsManager Error: ${adErrorEvent.error.message}")
        am.currentAd?.let {
            // Arrays.toString prints the id elements, where an array's own toString would not.
            val adIdArrayString = Arrays.toString(it.universalAdIds)
            AdsLogger.info("Discarding the current ad break with universal ad Ids: $adIdArrayString")
        }
        am.discardAdBreak()
        adErrorEvent.error.let {
            callback.adsLoaderError(
                JSONObject().apply {
                    put("error_message", it.message)
                    put("error_code", it.errorCode)
                }.toString()
            )
        }
    }

    private fun handleAdEvent(am: AdsManager, callback: ImaCallback, adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                // Ads start playing as soon as they load, before the callback is told.
                am.start()
                callback.adsLoaded()
            }

            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> pauseContentForAds()
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> resumeContent()
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                // The manager is destroyed and the field nulled, so the next request works with a
                // freshly loaded manager.
                am.destroy()
                this.adsManager = null

                adContainerViewRef.get()?.showControlsView(false)
                callback.allAdsCompleted()
            }

            AdEvent.AdEventType.CLICKED -> callback.adClicked()
            AdEvent.AdEventType.STARTED -> {
                adContainerViewRef.get()?.showControlsView(true)
                // Two callbacks fire: first the duration alone, then the full ad details.
                adEvent.ad.let { ad ->
                    callback.adDurationChange(
                        JSONObject().apply { put("duration", ad.duration) }.toString()
                    )
                    val adJson = JSONObject()
                    adJson.put("adId", ad.adId)
                    adJson.put("advertiserName", ad.advertiserName)
                    adJson.put("creativeId", ad.creativeId)
                    adJson.put("creativeAdId", ad.creativeAdId)
                    adJson.put("description", ad.description)
                    adJson.put("duration", ad.duration)
                    adJson.put("title", ad.title)
                    // The wrapper id arrays are converted to lists so they become JSON arrays.
                    adJson.put("wrapperAdIds", JSONArray(ad.adWrapperIds.toList()))
                    adJson.put("wrapperCreativeIds", JSONArray(ad.adWrapperCreativeIds.toList()))
                    // Taken from pod info; the second ad of a three-ad pod gives adPosition 2 and
                    // totalAds 3.
                    adJson.put("adPosition", ad.adPodInfo.adPosition)
                    adJson.put("totalAds", ad.adPodInfo.totalAds)
                    callback.adStarted(adJson.toString())
                }
            }
            AdEvent.AdEventType.COMPLETED -> {
                adContainerViewRef.get()?.showControlsView(false)
                callback.adComplete()
            }
            AdEvent.AdEventType.FIRST_QUARTILE -> callback.adFirstQuartile()
            AdEvent.AdEventType.MIDPOINT -> callback.adMidPoint()
            AdEvent.AdEventType.THIRD_QUARTILE -> callback.adThirdQuartile()
            AdEvent.AdEventType.PAUSED -> callback.adPause()
            AdEvent.AdEventType.RESUMED -> callback.adResume()
            AdEvent.AdEventType.SKIPPED -> callback.adSkipped()
            else -> {}
        }
    }

    /**
     * Polled by IMA through the ContentProgressProvider set on each ads request.
     */
    private fun currentVideoProgress(): VideoProgressUpdate {
        val videoPlayer = adContainerViewRef.get()?.videoView
        if (videoPlayer == null) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            val duration = videoPlayer.duration
            // A duration of zero or less means the player is not ready; a position of 5000 with a
            // duration of 30000 becomes an update of 5000 out of 30000.
            return if (duration <= 0) VideoProgressUpdate.VIDEO_TIME_NOT_READY else {
                VideoProgressUpdate(videoPlayer.currentPosition.toLong(), duration.toLong())
            }
        }
    }

    private fun pauseContentForAds() {
        AdsLogger.info("pauseContentForAds")
        // The ad video view is made visible while ads play.
        adContainerViewRef.get()?.videoView?.visibility = View.VISIBLE
        callback?.contentPauseRequested()
    }

    private fun resumeContent() {
        AdsLogger.info("resumeContent")
        adContainerViewRef.get()?.let { view ->
            view.videoView?.let { videoView ->
                videoView.visibility = View.INVISIBLE
                // When content playback ends, IMA's player callbacks are notified through
                // notifyContentCompleted.
                videoView.setOnCompletionListener { player ->
                    notifyContentCompleted(view, player)
                }
            }
        }
        callback?.contentResumeRequested()
    }

    private fun notifyContentCompleted(
        adContainerView: AdContainerView,
        player: MediaPlayer
    ) {
        // With no adapter on the view, no completion is sent.
        adContainerView.videoAdPlayerAdapter?.let { playerAdapter ->
            AdsLogger.info("imaAction: notifyImaOnContentCompleted")
            playerAdapter.callbacks.forEach { callback ->
                callback.onContentComplete()
            }
        }
    }

    fun initialize(adContainerView: AdContainerView, playerStateCallback: PlayerStateCallback, playerActionCallback: PlayerActionCallback, callback: ImaCallback) {
        // The previous container view is released before its reference and the callbacks are
        // replaced.
        adContainerViewRef.get()?.release()
        this.playerStateCallback = playerStateCallback
        this.playerActionCallback = playerActionCallback

        AdsLogger.info("initialize")
        adContainerView.initialize()
        // On either early return the player callbacks are already replaced, but sdkFactory,
        // adsLoader and the view reference keep their earlier values.
        val adapter = adContainerView.videoAdPlayerAdapter ?: return
        var context: Context = adContainerView.context ?: return

        this.callback = callback

        sdkFactory = ImaSdkFactory.getInstance()
        this.adContainerViewRef = WeakReference(adContainerView)
        adContainerViewRef.get()?.setAdCallback(callback)

        // we create one AdDisplayContainer here and we pass it to what is going to be the AdsLoader
        // and the AdsManager
        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
            adContainerView,
            VideoAdPlayerWrapper(adapter)
        )

        // The SDK settings object is created with its defaults and passed unchanged.
        val builder = sdkFactory.createImaSdkSettings()

        adsLoader = sdkFactory.createAdsLoader(
            context,
            builder,
            adDisplayContainer
        )

        // These listeners capture the callback parameter, so a later initialize registers new
        // listeners on a new loader.
        adsLoader.addAdErrorListener { event ->
            handleLoaderError(callback, event)
        }
        adsLoader.addAdsLoadedListener { event ->
            handleAdsManagerLoaded(this, adDisplayContainer, callback, event)
        }
    }

    fun onPlayerEvent(webView: WebView, payload: String?) {
        // Null or blank payloads are ignored.
        if (payload == null || payload.isNullOrBlank()){
            return
        }
        val event = if (payload.isBlank()) {
            null
        } else {
            try {
                val json = JSONObject(payload)
                // The payload needs an "event" key, and ima_ad_requested also needs adTagUrl and
                // vastLoadTimeout; a missing key throws, which is caught below and leaves the
                // event null.
                when (json.getString("event")) {
                    "ima_ad_requested" -> {
                        val adTagUrl = json.getString("adTagUrl")
                        // vastLoadTimeout must be present; its value is not used
                        json.getLong("vastLoadTimeout")
                        AdRequestedEvent(payload, adTagUrl)
                    }
                    "ima_ad_stopped" -> AdStoppedEvent(payload)
                    else -> null
                }
            } catch (e: Exception) {
                AdsLogger.error("Exception caught while parsing event: $payload. Reason: ${e.localizedMessage}")
                null
            }
        }
        // Only recognised events are logged, while parse failures are logged as errors.
        event?.let {
            AdsLogger.info("received event: $it")
        }
        when(event) {
            is AdRequestedEvent -> {
                // An ad request that arrives before initialize has completed is dropped.
                if (!::adsLoader.isInitialized) {
                    AdsLogger.error("Ad requested before the ads loader was set up")
                    return
                }
                val request = sdkFactory.createAdsRequest()

                request.adTagUrl = event.adTagUrl
                // IMA reads content progress from the ad container's video view through this
                // provider.
                request.contentProgressProvider = ContentProgressProvider {
                    currentVideoProgress()
                }

                // Request the ads. The ad display container was already passed on the AdsLoader
                // initialization
                adsLoader.requestAds(request)
            }
            else -> {}
        }
    }
}
