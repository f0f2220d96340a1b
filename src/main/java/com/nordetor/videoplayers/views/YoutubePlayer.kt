/*
 * Video player view that shows a thumbnail and then plays a video embedded in a web page inside
 * YTWebView, optionally after a VAST ad loaded through the IMA SDK. loadVideo fills in the page
 * and stores the ad tag and auto-start flag. When the page reports its iframe ready, onIFrameReady
 * either starts playback or shows the play button. startPlayback plays the web video directly when
 * no ad tag is set and otherwise requests ads. A started video is reported to eventListener as
 * onPlayerReady, while pause, resume, end and progress events are ignored.
 */
package com.nordetor.videoplayers.views

import ads.VideoAdPlayerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.MediaController
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordetor.radio.databinding.PlayerViewBinding
import coil.load
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.nordetor.videoplayers.R
import events.PlayerEventListener
import events.WebPlayerCallbacks
import players.BaseVideoPlayer

class YoutubePlayer(
    context: Context,
    attrs: AttributeSet?,
) : BaseVideoPlayer(context, attrs), WebPlayerCallbacks {
    private val binding: PlayerViewBinding
    private val videoView: VideoView
    private val root: ConstraintLayout
    private val webView: YTWebView
    /**
     * An empty value means no ad, and startPlayback then plays the web video directly.
     */
    private var vastUrl: String = ""
    private var autoStart: Boolean = false
    var eventListener: PlayerEventListener? = null

    init {
        // The layout is inflated without being attached, so it can be added explicitly and then
        // bound. The fields below are read from that binding.
        val view = LayoutInflater.from(context).inflate(R.layout.player_view, this, false)
        addView(view)
        binding = PlayerViewBinding.bind(view)
        videoView = binding.videoView
        root = binding.root
        webView = binding.youtubeWebView
        // Routes the page's bridge callbacks into this player's overrides.
        webView.mPlayerEventListener = this
        val mediaController = MediaController(context)
        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)
        setMediaController(mediaController)
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // Ad loading is set up only when the audio service is available; otherwise this block
        // creates no adsLoader.
        if (audioManager != null) {
            val adPlayer = VideoAdPlayerAdapter(videoView, audioManager)
            sdkFactory = ImaSdkFactory.getInstance()
            if (sdkFactory != null) {
                val sdkSettings = sdkFactory?.createImaSdkSettings()
                if (sdkSettings != null) {
                    // rootView resolves to the overridden getRootView, so the ad display container
                    // is the inflated root. That root must already be assigned when this line
                    // runs, as it is above.
                    adsLoader = sdkFactory?.createAdsLoader(
                        context,
                        sdkSettings,
                        ImaSdkFactory.createAdDisplayContainer(rootView, adPlayer),
                    )
                }
            }
            val listener = AdEventListener(this)
            adsLoader?.addAdErrorListener(listener)
            adsLoader?.addAdsLoadedListener(listener)
        }
        binding.buttonPlay.setOnClickListener {
            startPlayback()
        }
    }

    override fun onIFrameReady() {
        // With autoStart true, the player skips the play button and goes straight to
        // startPlayback. With false, the spinner stops and the player waits for a tap.
        if (autoStart) {
            startPlayback()
        } else {
            binding.progress.visibility = GONE
            binding.buttonPlay.visibility = VISIBLE
        }
    }

    override fun onVideoEnded() = Unit

    override fun onVideoResumed() = Unit

    override fun onProgressChanged(currentTime: Double, duration: Double) = Unit

    override fun getRootView(): ConstraintLayout = root

    override fun getVideoView(): VideoView = videoView

    override fun onVideoPaused() = Unit

    fun playWebVideo() {
        binding.youtubeWebView.visibility = VISIBLE
        binding.thumbnailView.visibility = GONE
        binding.videoView.visibility = GONE
        binding.progress.visibility = GONE
        // Calls the page's playVideo function and ignores the returned value.
        binding.youtubeWebView.evaluateJavascript("playVideo();") {}
    }

    fun startPlayback() {
        if (vastUrl.isEmpty()) {
            playWebVideo()
        } else {
            binding.progress.visibility = VISIBLE
            val vastUrl = this.vastUrl
            sdkFactory?.let { sdkFactory ->
                sdkFactory.createAdsRequest()?.let { adRequest ->
                    adRequest.adTagUrl = vastUrl
                    adsLoader?.requestAds(adRequest)
                }
            }
        }
        // The button is hidden in both branches, so it cannot be tapped again while the ad request
        // or the video is under way.
        binding.buttonPlay.visibility = GONE
    }

    fun setPlayButton(drawable: Drawable?) {
        binding.buttonPlay.setImageDrawable(drawable)
    }

    override fun onVideoStarted() {
        eventListener?.onPlayerReady()
    }

    companion object {
        fun loadVideo(
            player: YoutubePlayer,
            videoId: String,
            vastUrl: String,
            autoStart: Boolean,
        ) {
            player.binding.thumbnailView.load(
                data = "https://img.youtube.com/vi/$videoId/0.jpg",
            )
            val webView = player.binding.youtubeWebView
            // An https base built from the package name gives the loaded HTML that origin rather
            // than a blank one.
            val tag = Uri.Builder()
                .scheme("https")
                .authority(webView.context.packageName)
                .build()
                .toString()
            // Reads the raw HTML template and replaces every {YOUTUBE_ID} placeholder with
            // videoId. If reading fails, the result is an empty page instead of a thrown
            // exception.
            val text = webView.resources.openRawResource(R.raw.iframe_player).use { iS ->
                runCatching {
                    iS.bufferedReader().useLines { lines ->
                        lines.joinToString("\n")
                    }.replace("{YOUTUBE_ID}", videoId)
                }.getOrDefault("")
            }
            webView.loadDataWithBaseURL(tag, text, "text/html", "utf-8", null)
            // These values are stored after loading starts. Bridge callbacks are posted to the
            // main looper, so when this runs on the main thread both flags are set before
            // onIFrameReady reads them.
            player.vastUrl = vastUrl
            player.autoStart = autoStart
        }
    }
}
