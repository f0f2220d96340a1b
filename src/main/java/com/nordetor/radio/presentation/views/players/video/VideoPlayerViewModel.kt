/*
 * Drives one video screen in three steps: it fetches a token, then the video detail, then turns
 * that detail into player state. Internal videos play in a VideoView and external ones in a
 * SuperWebView with JavaScript enabled. Playback callbacks change one cached
 * PlayerItem.VideoPlayer in place and republish it through state, while play, pause and stop go
 * out as PlayerEvent values through transitions. The listeners are wired in init and unwired in
 * onCleared. The first play also requests a pre-roll, which arrives as a separate
 * PlayerItem.PreRoll state.
 */
package com.nordetor.radio.presentation.views.players.video

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import analytics.YouboraAnalytics
import app.auth.AuthTokenCallback
import app.entity.ErrorBusinessEntity
import app.entity.SectionRouteBusinessEntity
import app.media2.PlayerController
import app.video.model.Video as Video2
import app.videodetail.VideoInfoFetch
import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.feed.SingleValueCallback
import app.video.VideoDetailCallback
import app.favourites.BaseViewModel
import com.nordetor.radio.data.videoDetail.Video
import com.nordetor.radio.presentation.views.players.widgets.SuperWebView
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Formatter
import java.util.Locale

/**
 * Becomes the VideoView's playback listener when loadVideo hands it an internal source, and serves
 * as the web view's screen and touch listener for external ones.
 */
class VideoPlayerViewModel(
    analyticsManager: AnalyticsTracker,
    val getSharedPreferences: PreferencesManager,
    val player: PlayerController,
    private val authToken: AuthTokenCallback,
    private val getInfoVideo: VideoDetailCallback,
    private val getAdvertising: SingleValueCallback,
    private val context: Context
    ) : BaseViewModel<PlayerItem, PlayerEvent>(analyticsManager), VideoView.PlaybackListener,
    SuperWebView.OnScreenChangeListener, View.OnTouchListener {

    /**
     * Assigned only in attachViews; since it is lateinit, an external video loaded before that
     * call throws when this is read.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var webView: SuperWebView

    /**
     * While true, each play of an internal video sends an "inicio_video" progress event.
     */
    var startTrackingPending = true
    @SuppressLint("StaticFieldLeak")
    var videoView: VideoView? = null
    private var videoData: Video2? = null
    var adController: YouboraAnalytics? = null
    /**
     * Holds the coroutine that the token listener starts to run VideoInfoFetch.
     */
    var loadJob: Job? = null
    /**
     * Passed to VideoInfoFetch together with the token the listener receives.
     */
    var sessionToken: String = "";

    /**
     * Resolved on first access, reusing the VideoPlayer already in state or else creating one;
     * after that the same instance comes back even if state later holds another item, so every
     * change lands on it.
     */
    private val playbackStateLazy: Lazy<PlayerItem.VideoPlayer> = lazy {
        state.value as? PlayerItem.VideoPlayer ?: PlayerItem.VideoPlayer()
    }

    fun getPlaybackState(): PlayerItem.VideoPlayer {
        return playbackStateLazy.value
    }

    /**
     * Cached the same way, but for the pre-roll item that the advertising listener fills.
     */
    private val controlsStateLazy: Lazy<PlayerItem.PreRoll> = lazy {
        state.value as? PlayerItem.PreRoll ?: PlayerItem.PreRoll()
    }

    /**
     * Lets togglePlayPause request advertising only on its first call.
     */
    private var firstRun:Boolean = true

    var isFirstLoad: Boolean = true

    private val success = object : ResultHolder.ResultListener<String> {
        override fun onValue(data: String) {
            // An empty token starts no fetch, so videoDetail never fires for it.
            if(data.isNotEmpty()) {
                loadJob = launch {
                    // The fetch runs through the repository's fetcher, and its result comes back
                    // through videoDetail.
                    getInfoVideo.repository.fetcher.execute { VideoInfoFetch(getInfoVideo.repository, data, sessionToken).fetch() }
                }
            }
        }

        override fun onError(data: ErrorBusinessEntity) {}
    }

    private val videoDetail = object : ResultHolder.ResultListener<Video> {

        override fun onValue(data: Video) {
            // Ninth path segment of the video URL, cut at the first underscore
            val idVideo = if (data.urlVideo.split("/").size > 8)
                // For "0/1/2/3/4/5/6/7/42_clip/x", segment 8 is "42_clip", giving "42"; a segment
                // without an underscore is kept whole.
                data.urlVideo.split("/")[8].split("_")[0]
            else
               ""
            // Detail videos are always typed "interno", so loadVideo takes the VideoView branch.
            videoData = Video2(
                    data.url,
                    data.title,
                    data.subtitle,
                    "interno",
                    "video",
                    data.id,
                    idVideo
                )
            loadVideo()
        }

        override fun onError(data: ErrorBusinessEntity) {}
    }

    private val advertisingDetail = object : ResultHolder.ResultListener<SectionRouteBusinessEntity> {

        override fun onValue(data: SectionRouteBusinessEntity) {
            // The pre-roll replaces the video player item as the whole state until the next
            // playback update republishes that item.
            val preadvertising = controlsStateLazy.value
            preadvertising.preRollUrl = data.video
            state.value = preadvertising
        }

        override fun onError(data: ErrorBusinessEntity) {}
    }

    init {
        // With these set, the chain token, then detail, then loadVideo runs without further calls.
        getInfoVideo.listener = videoDetail
        getAdvertising.listener = advertisingDetail
        authToken.listener = success
    }

    fun attachViews(videoView: VideoView, videoData: Video2, webView: SuperWebView) {
        this.webView = webView
        this.videoView = videoView
        this.videoData = videoData

        getPlaybackState().isLogged = getSharedPreferences.isLogged()

        // The shared player controller is paused before this screen loads its own video.
        player.pause()
        loadVideo()

    }

    override fun onPlaybackCompleted() {
        getPlaybackState().showPlayButton = View.VISIBLE
        getPlaybackState().showPauseButton = View.GONE
        getPlaybackState().postionText = formatTime(0)
        getPlaybackState().position = 0
        // Rewinds the view so that the next play starts from the beginning.
        videoView?.seekTo(0)
        state.value = getPlaybackState()
        transitions.value = PlayerEvent.Stop
    }

    override fun onPlaybackStateChanged() {
        // Requires attachViews to have set videoView.
        val isPlaying = videoView!!.isPlaying
        if(isPlaying){
            getPlaybackState().isPlayerPrepared =  true
            getPlaybackState().showPlayButton = View.GONE
            getPlaybackState().showPauseButton = View.VISIBLE
        }else{
            // When not playing, prepared follows the view, so a paused video that is already
            // prepared stays marked prepared.
            getPlaybackState().isPlayerPrepared =  videoView!!.prepared
            getPlaybackState().showPlayButton = View.VISIBLE
            getPlaybackState().showPauseButton = View.GONE
        }
        state.value = getPlaybackState()
    }
    override fun onCleared() {
        super.onCleared()

        // Drops every listener and repository callback set for this instance and stops the
        // advertising handler, so results that arrive later reach nothing here.
        getAdvertising.listener = null
        getAdvertising.repository.setCallback(null)
        getAdvertising.repository.handler.stop()
        getInfoVideo.listener = null
        authToken.listener = null
        getInfoVideo.repository.setCallback(null)
        authToken.detach()
    }

    override fun onVideoSizeChanged(width: Int, height: Int, ratio: Boolean) {
        if(ratio){
            getPlaybackState().isPlayerPrepared = true
        }
        // The first argument is stored as the position and the second as the duration, and both
        // are also formatted; ratio can only set prepared to true, never false.
        getPlaybackState().position = width
        getPlaybackState().duration = height
        getPlaybackState().durationText = formatTime(height)
        getPlaybackState().postionText = formatTime(width)

        // Uses postValue, where the other callbacks assign value directly.
        state.postValue(getPlaybackState())
    }

    fun togglePlayPause() {
        var event: PlayerEvent? = null

        if (firstRun) {
            firstRun = false
            // Fetches the pre-roll; its result arrives through advertisingDetail.
            getAdvertising.repository.handler.fetch(false)
        }

        if (videoView!!.isPlaying) {
            videoView?.pause()

            event = PlayerEvent.Pause
            getPlaybackState().showPlayButton = View.VISIBLE
            getPlaybackState().showPauseButton = View.GONE

        } else {
            // Tracking is sent only on the way into play, and only for internal videos.
            if(videoData?.typeVideo == "interno" && startTrackingPending){
                analyticsManager.trackMediaProgress("inicio_video", "", "", "vod", videoData?.typeItem.toString(),
                    "",
                    getPlaybackState().duration.toString(),
                    videoData?.title.toString(), "", "exoplayer", "")
            }

            videoView?.start()
            // The uri is refreshed on every play, so the Play event always carries the current
            // URL.
            getPlaybackState().uri = videoData?.url.toString()
            event = PlayerEvent.Play(
                getPlaybackState().id,
                getPlaybackState().title,
                getPlaybackState().subtitle,
                getPlaybackState().uri,
                getPlaybackState().tagRadioStationName,
                getPlaybackState().tagSectionName,
                getSharedPreferences.getUserIdNordetor(),
                getPlaybackState().tagNameNormalized
            )
        }

        if (event != null) transitions.value = event

        state.value = getPlaybackState()
    }

    /**
     * Asks for the API token; the token listener then requests the detail of sessionToken's video.
     */
    suspend fun loadVideoInfo() {
        authToken.fetchToken()
    }

    /**
     * Ten seconds on, once the video is prepared and reports a duration; the rewind is the merged
     * click class's.
     */
    fun forward() {
        videoView?.apply {
            if (prepared && duration > 0) seekTo(currentPosition + 10000)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadVideo() {
        // toString turns a null title into "null", so the fallback applies only when title and
        // subtitle are both empty strings.
        if (videoData?.title.toString() == "") {
            if (videoData?.subtitle.toString() == "") {
                videoData?.title = "No disponible"
                videoData?.subtitle = "No disponible"
            }
        }

        if (videoData?.typeVideo == "externo") {
            // Makes the web view this model's screen and touch listener and shows it on a black
            // background.
            webView.shouldOverloadUrl = true
            webView.onScreenChangeListener = this
            webView.setOnTouchListener(this)

            webView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
            webView.visibility = View.VISIBLE
            webView.webViewClient = WebViewClient()

            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true

            webView.loadUrl(videoData?.url ?: "")
            // External starts are tracked on load, not on play, with "vod" in a different argument
            // slot than in togglePlayPause.
            analyticsManager.trackMediaProgress("inicio_video", "", "", "", "vod",
                "",
                getPlaybackState().duration.toString(),
                videoData?.title.toString(), "", "exoplayer", "")

            getPlaybackState().title = videoData?.title!!
            getPlaybackState().subtitle = videoData?.subtitle!!
            // Always true in this branch.
            getPlaybackState().showYoutube = videoData?.typeVideo.equals(
                "externo", false
            )
            getPlaybackState().typeItem = videoData?.typeItem!!
            state.value = getPlaybackState()
        } else if (videoData?.typeVideo == "interno") {
            // Unlike the external branch, this one also copies the id and the tag fields that the
            // Play event carries.
            getPlaybackState().id = videoData?.idNordetor.toString()
            getPlaybackState().title = videoData?.title!!
            getPlaybackState().subtitle = videoData?.subtitle!!
            getPlaybackState().showYoutube = videoData?.typeVideo.equals(
                "externo", false
            )
            getPlaybackState().showPlayButton = View.VISIBLE
            getPlaybackState().showPauseButton = View.GONE
            getPlaybackState().typeItem = videoData?.typeItem!!
            getPlaybackState().tagRadioStationName = videoData?.tagRadioStationName.toString()
            getPlaybackState().tagSectionName = videoData?.tagSectionName.toString()
            getPlaybackState().tagNameNormalized = videoData?.tagNameNormalized.toString()

            state.value = getPlaybackState()

            // The source changes only when the URL differs, so loading the same video again leaves
            // the media player alone; preparation starts only if the surface is already ready.
            videoView?.apply {
                if (this.sourceUrl != videoData?.url) {
                    listener = this@VideoPlayerViewModel
                    sourceUrl = videoData?.url ?: ""
                    if (!this.sourceUrl.isBlank() && this.surfaceReady) {
                        this.mediaPlayer.apply {
                            setDataSource(sourceUrl)
                            prepareAsync()
                        }
                    }
                }
            }
        }
    }


    @SuppressLint("DefaultLocale")
    fun formatTime(timeMs: Int): String {
        // For 3725000 ms: 3725 seconds, giving 5 seconds, 62 % 60 = 2 minutes and 1 hour, so
        // "1:02:05"; 65000 ms gives "01:05".
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        val stringBuilder = StringBuilder()
        // Formats with the default locale, which decides the digits used.
        val formatter = Formatter(stringBuilder, Locale.getDefault())
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }



    override fun onSurfaceReady() {
    }

    override fun onSurfaceDestroyed(position: Int) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning false leaves every touch to the web view's own handling.
        return false;
    }

    override fun onScreenChanged() {
    }

    /**
     * Tells the web view not to track screen changes.
     */
    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    /**
     * Returns the stored country's name, or an empty string when either the country or its name is
     * null.
     */
    fun getChannelName(): String {
        val localization = getSharedPreferences.getCountry()
        return if(localization != null){
            localization.name ?: ""
        }else{
            ""
        }
    }

}
