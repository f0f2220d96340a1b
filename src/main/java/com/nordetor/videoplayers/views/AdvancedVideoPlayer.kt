/*
 * A composite view that plays a video from a plain URL through AdvancedVideoView, a YouTube page
 * in a WebView, or a Dailymotion player, optionally preceded by an IMA ad. loadVideo picks the
 * source, either from its argument or by matching the URL, and prepares the matching view. onReady
 * runs directly for an internal source and again whenever a Prepared playback event arrives; it
 * either requests ads through playWithAds or reveals the play button. Ad events arrive through
 * onAdEvent, where ContentResumeRequested calls playContent to show and start the chosen player.
 * Playback events come back through onPlaybackEvent, which records positions and, for internal
 * videos, drives a 500 ms progress ticker.
 */
package com.nordetor.videoplayers.views

import actions.PlayerClickListener
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import coil.load
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerParameters
import com.dailymotion.player.android.sdk.PlayerView
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.nordetor.videoplayers.R
import core.BaseVideoPlayer
import core.ImaVideoAdPlayer
import core.PlayerMediaController
import core.PreparedListener
import databinding.PlayerViews
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern
import listeners.PlaybackCallback
import listeners.PlayerEventListener
import model.PlayerEvent
import model.VideoSource
import players.DailymotionErrorListener
import players.DailymotionEventListener
import players.DailymotionReadyListener
import players.DailymotionVideoListener
import players.JavascriptResultCallback
import players.YoutubeWebView

class AdvancedVideoPlayer(
  context: Context, attrs: AttributeSet?
) : BaseVideoPlayer(context, attrs), PlaybackCallback {
    
    /**
     * Receives every playback, progress and ad event that this view forwards; set through
     * setEventListener.
     */
    private var playerEventListener: PlayerEventListener? = null
    private var youtubeWebView: YoutubeWebView? = null
    var mediaPlayer: MediaPlayer? = null
    var dailymotionView: PlayerView? = null
    /**
     * Stored by loadVideo but handed to the video view only when playContent runs.
     */
    private var internalVideoUrl: String = ""
    /**
     * An empty value makes playWithAds skip the ad request and start content at once.
     */
    private var adTagUrl: String = ""
    /**
     * Kept within 0..1 and pushed to mediaPlayer only while isVolumeReady is true.
     */
    private var volumeLevel: Float = 1f
    /**
     * Set when the ad SDK asks content to pause and cleared on Started; while true, getPosition
     * reports 0 and pause leaves mediaPlayer alone.
     */
    private var isEnded = false
    private var adsEnabled = false
    /**
     * Last positions from Progress events, because these two players are not queried for their
     * position directly.
     */
    private var youtubePosition: Int = 0
    private var dailymotionPosition: Long = 0L
    /**
     * While true, loadVideo returns without doing anything and playContent does not start
     * Dailymotion playback.
     */
    var isLocked: Boolean = false
    var isVolumeReady: Boolean = false
    /**
     * Source chosen by the last loadVideo call; it selects the branch in playContent, pause,
     * setVolume and getPosition.
     */
    private var source: VideoSource = VideoSource.INTERNAL
  
  
    private val rootLayout: ConstraintLayout
    private val playerViews: PlayerViews
    
    private val advancedVideoView: AdvancedVideoView
    override val videoView: AdvancedVideoView
        get() = advancedVideoView
    
    override val rootView: ConstraintLayout
        get() = rootLayout
  
  
    /**
     * Inflates the layout and binds each required child view, throwing a NullPointerException that
     * names the first missing ID.
     */
    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.advanced_video_player_view, this, false)
        addView(rootView)

        fun missingView(id: Int) = NullPointerException(
          "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        val buttonPlay = ViewBindings.findChildViewById<ImageView>(rootView, R.id.buttonPlay)
          ?: throw missingView(R.id.buttonPlay)
        val dailymotionContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.dailymotionContainer)
          ?: throw missingView(R.id.dailymotionContainer)
        val progress = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress)
          ?: throw missingView(R.id.progress)
        val thumbnailView = ViewBindings.findChildViewById<ImageView>(rootView, R.id.thumbnailView)
          ?: throw missingView(R.id.thumbnailView)
        val videoView = ViewBindings.findChildViewById<AdvancedVideoView>(rootView, R.id.videoView)
          ?: throw missingView(R.id.videoView)
        val youtubeContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.youtubeContainer)
          ?: throw missingView(R.id.youtubeContainer)

        // The cast requires the layout's root element to be a ConstraintLayout.
        playerViews = PlayerViews(
          rootView as ConstraintLayout,
          buttonPlay,
          dailymotionContainer,
          progress,
          thumbnailView,
          videoView,
          youtubeContainer
        )
        rootLayout = playerViews.root
        advancedVideoView = playerViews.videoView

        mediaController = PlayerMediaController(this, context).apply {
            setAnchorView(
              this@AdvancedVideoPlayer.videoView
            )
        }
        this@AdvancedVideoPlayer.videoView
          .setMediaController(mediaController)

        // Ad setup runs only when the audio service is available; otherwise adsLoader and
        // videoAdPlayer keep whatever the base class gave them.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.let {
            val adPlayer = ImaVideoAdPlayer(
              this@AdvancedVideoPlayer.videoView, it
            )

            imaSdkFactory = ImaSdkFactory.getInstance()
            // The ad display container sits on the root layout and renders through an ad player
            // backed by the same video view, so ads and internal content share one surface.
            imaSdkFactory?.createImaSdkSettings()?.let { settings ->
                adsLoader = imaSdkFactory?.createAdsLoader(
                  context,
                  settings,
                  ImaSdkFactory.createAdDisplayContainer(
                    this@AdvancedVideoPlayer.rootView,
                    adPlayer
                  )
                )
            }
            videoAdPlayer = adPlayer

            // A single listener object handles both ad errors and loaded ads.
            val listener = BaseVideoPlayer.AdsLoaderListener(this)
            adsLoader?.addAdErrorListener(listener)
            adsLoader?.addAdsLoadedListener(listener)
        }
  
        playerViews.videoView.setOnPreparedListener(
          PreparedListener(this)
        )

        playerViews.buttonPlay.setOnClickListener(
          PlayerClickListener(this, 1)
        )
    }
    
    /**
     * Bound to the main looper so the ticker reads the video view on the UI thread. It is declared
     * after init, so the init block must not use it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Sends the video view's position and duration every 500 ms and posts itself again only while
     * the view is attached to a window; onPlaybackEvent removes it on any event other than Started
     * or Resumed.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            this@AdvancedVideoPlayer.playerEventListener?.onEvent(
              PlayerEvent.Progress(
                this@AdvancedVideoPlayer.videoView.currentPosition,
                this@AdvancedVideoPlayer.videoView.duration
              )
            )
            if (this@AdvancedVideoPlayer.isAttachedToWindow) this@AdvancedVideoPlayer.handler.postDelayed(this, 500)
        }
    }
    
    override fun onPlaybackEvent(e: PlayerEvent.PlaybackEvent) {
        when (e) {
            is PlayerEvent.Prepared -> onReady()
            is PlayerEvent.Started -> isEnded = false
            else -> {}
        }

        // For internal videos, Started and Resumed start the ticker; every other event, Paused
        // included, stops it.
        if (source == VideoSource.INTERNAL) {
            if (e == PlayerEvent.Resumed || e == PlayerEvent.Started) {
                handler.post(progressTicker)
            } else {
                handler.removeCallbacks(progressTicker)
            }
        } else if (source == VideoSource.YOUTUBE) {
            if (e is PlayerEvent.Progress) {
                youtubePosition = e.position.toInt()
            }
        } else if (source == VideoSource.DAILYMOTION) {
            if (e is PlayerEvent.Progress) {
                dailymotionPosition = e.position.toLong()
            }
        }

        playerEventListener?.onEvent(e)
    }
    
    /**
     * Returns at once while locked. An explicit source wins; otherwise the URL is tried against
     * the three YouTube patterns, then the Dailymotion one, and falls back to INTERNAL. For
     * example, a youtu.be link whose path is abc123 matches the second pattern and becomes
     * YOUTUBE.
     */
    fun loadVideo(
      videoUrl: String = "",
      vastUrl: String = "",
      youtubeId: String? = null,
      source: VideoSource? = null,
      thumbnailUrl: String? = null,
      isShowAd: Boolean,
      isShowController: Boolean
    ) {
        if (isLocked) {
            return
        }

        val mediaType = source ?: run {
            var id: String?
            
            val youtubePatterns = arrayOf(
              "https?://(?:www\\.)?youtube\\.com/watch\\?v=([\\w-]+)",
              "https?://(?:www\\.)?youtu\\.be/([\\w-]+)",
              "https?://(?:www\\.)?youtube\\.com/embed/([\\w-]+)"
            )

            id = null
            for (pattern in youtubePatterns) {
                val matcher = Pattern.compile(pattern).matcher(videoUrl)
                if (matcher.find()) {
                    id = matcher.group(1)
                    break
                }
            }

            if (id != null) {
                VideoSource.YOUTUBE
            } else {
                val dailymotionPattern = "https?://(?:www\\.)?dailymotion\\.com/video/([\\w-]+)"
                val matcher = Pattern.compile(dailymotionPattern).matcher(videoUrl)
                id = if (matcher.find()) matcher.group(1) else null
                if (id != null) VideoSource.DAILYMOTION else VideoSource.INTERNAL
            }
        }

        this.source = mediaType
        // Clearing the ad tag for Dailymotion makes playWithAds go straight to content, even when
        // isShowAd is true.
        this.adTagUrl =
          if (mediaType == VideoSource.DAILYMOTION) "" else vastUrl
        adsEnabled = isShowAd

        with(playerViews) {
            // When controls are hidden, the play button is hidden too.
            if (isShowController) showControls(true)
            else {
                buttonPlay.visibility = View.GONE
                showControls(false)
            }

            when (this@AdvancedVideoPlayer.source) {

                VideoSource.YOUTUBE -> {
                    // An explicit ID wins; otherwise the ID is extracted from the URL, and it
                    // becomes an empty string when no pattern matches.
                    val youtubeId = youtubeId ?: run {
                        val patterns = arrayOf(
                          "https?://(?:www\\.)?youtube\\.com/watch\\?v=([\\w-]+)",
                          "https?://(?:www\\.)?youtu\\.be/([\\w-]+)",
                          "https?://(?:www\\.)?youtube\\.com/embed/([\\w-]+)"
                        )
                        patterns.firstNotNullOfOrNull { pattern ->
                            Pattern.compile(pattern).matcher(videoUrl).takeIf {
                                it.find()
                            }?.group(1)
                        } ?: ""
                    }

                    // Without a given thumbnail, one is built from the video ID on YouTube's image
                    // host.
                    val youtubeThumbnailUrl = thumbnailUrl
                      ?: "https://img.youtube.com/vi/$youtubeId/0.jpg"
    
    
                    thumbnailView.load(youtubeThumbnailUrl)
                    thumbnailView.visibility = View.VISIBLE

                    // The previous web view is removed and destroyed before a new one is made, so
                    // the container holds at most one.
                    youtubeWebView?.let {
                        youtubeContainer.removeView(it)
                        it.destroy()
                    }
                    youtubeWebView = YoutubeWebView(
                      getContext(), null, 0
                    ).apply {
                        // The web view reports its playback events back to this player's
                        // onPlaybackEvent.
                        mPlayerEventListener = this@AdvancedVideoPlayer

                        // JavaScript and autoplay without a user gesture are enabled for the
                        // embedded player page.
                        with(settings) {
                            mediaPlaybackRequiresUserGesture = false
                            javaScriptEnabled = true
                            domStorageEnabled = true
                        }
                        
                        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                        addJavascriptInterface(JavascriptBridge(), "JSBridge")
    
                        webChromeClient = WebChromeClient()
    
                        // The base URL is https plus the app's package name, giving the loaded
                        // page an https origin.
                        val baseUrl = Uri.Builder().scheme("https")
                          .authority(context.packageName).build().toString()
                        // The raw HTML template gets every {YOUTUBE_ID} placeholder replaced with
                        // the ID; if reading fails, an empty page is loaded.
                        val htmlCode = resources.openRawResource(R.raw.youtube_html).use { stream ->
                            runCatching {
                                BufferedReader(InputStreamReader(stream, "utf-8"))
                                  .readLines().joinToString("\n")
                                  .replace("{YOUTUBE_ID}", youtubeId)
                            }.getOrDefault("")
                        }
    
                        loadDataWithBaseURL(baseUrl, htmlCode, "text/html", "utf-8", null)
    
                        // The container stays invisible until playContent shows it.
                        youtubeContainer.addView(this)
                        youtubeContainer.visibility = View.INVISIBLE
                    }
                }
    
                VideoSource.INTERNAL -> {
                    // Clearing both values makes applyVolume do nothing until mediaPlayer and
                    // isVolumeReady are set again for the new video.
                    isVolumeReady = false
                    mediaPlayer = null
                    
                    if (thumbnailUrl != null) {
                        thumbnailView.load(thumbnailUrl)
                        thumbnailView.visibility = View.VISIBLE
                    }

                    this@AdvancedVideoPlayer.internalVideoUrl = videoUrl

                    // The URL is not given to the video view yet; onReady only decides between
                    // requesting ads and showing the play button.
                    onReady()
                }
    
                VideoSource.DAILYMOTION -> {
                    val videoPattern = """https?://(?:www\.)?dailymotion\.com/video/([\w-]+)"""
    
                    // The ID is an empty string when the URL does not match the pattern.
                    val id = videoPattern.let { pattern ->
                        Pattern.compile(pattern).matcher(videoUrl)
                          .takeIf { it.find() }?.group(1)
                    } ?: ""

                    val dailymotionThumbnailUrl =
                      thumbnailUrl ?: "https://www.dailymotion.com/thumbnail/video/$id"
    
    
                    thumbnailView.load(dailymotionThumbnailUrl)
                    thumbnailView.visibility = View.VISIBLE
    
                    // The player is created asynchronously and reports back through the listeners;
                    // until dailymotionView is assigned, the play and pause calls on it do
                    // nothing.
                    Dailymotion.createPlayer(
                      getContext(),
                      "",
                      id,
                      null,
                      PlayerParameters(null),
                      DailymotionReadyListener(this@AdvancedVideoPlayer),
                      DailymotionErrorListener(this@AdvancedVideoPlayer),
                      DailymotionVideoListener(),
                      DailymotionEventListener(this@AdvancedVideoPlayer)
                    )
                }
            }
        }
    }

    /**
     * With ads enabled, this hands off to playWithAds. Otherwise it hides the spinner and shows
     * the play button only when controls are visible. Either way, Prepared is forwarded to the
     * listener.
     */
    fun onReady() {
        if (adsEnabled) playWithAds()
        else {
            with(playerViews) {
                progress.visibility = View.GONE
                buttonPlay.visibility =
                  if (this@AdvancedVideoPlayer.areControlsVisible) View.VISIBLE else View.GONE
            }
        }

        playerEventListener?.onEvent(
          PlayerEvent.Prepared
        )
    }

    /**
     * AdStarted reveals the video view that renders the ad. ContentPauseRequested marks the
     * content as ended, and ContentResumeRequested starts content playback. Every ad event is then
     * forwarded to the listener.
     */
    fun onAdEvent(e: PlayerEvent.AdEvent) {
        when (e) {
            is PlayerEvent.AdStarted -> {
                with(playerViews) {
                    thumbnailView.visibility = View.GONE
                    videoView.visibility = View.VISIBLE
                    progress.visibility = View.GONE
                }
            }
            is PlayerEvent.ContentPauseRequested -> isEnded = true
            is PlayerEvent.ContentResumeRequested -> playContent()
            else -> {}
        }

        playerEventListener?.onEvent(e)
    }

    fun playContent() {
        // Everything is hidden first, so only the chosen player's view becomes visible.
        hideAll()

        with(playerViews) {
            when (source) {
                VideoSource.YOUTUBE -> {
                    youtubeContainer.visibility = View.VISIBLE
                    youtubeWebView?.evaluateJavascript(
                      "playVideo();",
                      JavascriptResultCallback()
                    )
                }
                
                VideoSource.INTERNAL -> {
                    with(videoView) {
                        visibility = View.VISIBLE
                        // The callback is attached before start(), so the Started event from
                        // start() reaches onPlaybackEvent and starts the progress ticker.
                        setPlaybackStateListener(this@AdvancedVideoPlayer)
                        setVideoPath(internalVideoUrl)
                        start()
                    }
                }
                
                VideoSource.DAILYMOTION -> {
                    dailymotionContainer.visibility = View.VISIBLE

                    if (!isLocked) dailymotionView?.play()
                }
            }
        }
    }

    /**
     * An empty ad tag starts content immediately. Otherwise the spinner shows while IMA loads ads,
     * and content begins only when onAdEvent receives ContentResumeRequested.
     */
    fun playWithAds() {
        if (adTagUrl.isEmpty()) playContent()
        else {
            with(playerViews) {
                progress.visibility = View.VISIBLE
            }
        
            // Copied to a local first, because inside run the name adTagUrl refers to the
            // request's own property rather than this field.
            val uri = adTagUrl
            imaSdkFactory?.createAdsRequest()?.run {
                adTagUrl = uri
                adsLoader?.requestAds(this)
            }
        }
        
        // The play button is hidden in both cases.
        playerViews.buttonPlay.visibility = View.GONE
    }

    // This function hides the thumbnail, all players and their containers, and the progress bar.
    fun hideAll() {
        with(playerViews) {
            thumbnailView.visibility = View.GONE
            youtubeContainer.visibility = View.GONE
            dailymotionContainer.visibility = View.GONE
            videoView.visibility = View.GONE
            progress.visibility = View.GONE
        }
    }

    /**
     * For internal videos this pauses mediaPlayer rather than the video view, and skips it while
     * isEnded. Paused then goes through onPlaybackEvent, which also stops the progress ticker.
     */
    fun pause() {
        when (source) {
            VideoSource.YOUTUBE -> {
                youtubeWebView?.evaluateJavascript(
                  "pauseVideo();",
                  JavascriptResultCallback()
                )
            }
            VideoSource.INTERNAL -> {
                if (!isEnded) {
                    mediaPlayer?.pause()
                }
            }
            VideoSource.DAILYMOTION -> {
                dailymotionView?.pause()
            }
        }

        onPlaybackEvent(PlayerEvent.Paused)
    }

    /**
     * The value is clamped, so 1.5 becomes 1.0 and -0.2 becomes 0.0. It is stored for every source
     * but applied only to internal videos.
     */
    fun setVolume(volume: Float) {
        volumeLevel = volume.coerceIn(0.0f, 1.0f)

        if (source != VideoSource.INTERNAL) {
            return
        }

        applyVolume()
    }

    /**
     * Applies the volume only when a media player is present and marked ready. If the player
     * throws IllegalStateException, both are cleared, so later calls return early until they are
     * set again.
     */
    fun applyVolume() {
        val player = mediaPlayer ?: return
        if (!isVolumeReady) return

        try {
            player.setVolume(volumeLevel, volumeLevel)
        } catch (e: IllegalStateException) {
            isVolumeReady = false
            mediaPlayer = null
            Log.w(
              "AdvancedVideoPlayer",
              "Ignoring setVolume(): MediaPlayer not ready/valid",
              e
            )
        }
    }

    fun setEventListener(playerEventListener: PlayerEventListener) {
        this.playerEventListener = playerEventListener
    }

    fun setPlayButton(drawable: Drawable?) {
        playerViews.buttonPlay.setImageDrawable(drawable)
    }

    /**
     * Returns 0 once isEnded is set. YouTube and Dailymotion use the last reported Progress value,
     * and internal videos read the video view directly.
     */
    fun getPosition(): Int {
        return when {
            isEnded -> 0
            source == VideoSource.YOUTUBE -> youtubePosition
            source == VideoSource.DAILYMOTION -> dailymotionPosition.toInt()
            else -> videoView.currentPosition
        }
    }
}
