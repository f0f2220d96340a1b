/*
 * Plays three kinds of TritonEntry (live streams, podcast episodes and music tracks) through one
 * MediaPlayer2 at a time, and forwards the player's callbacks to the registered listener fields.
 * loadEntry in the companion picks how to start. A stream tries its signals in order, a podcast
 * first fetches an ad in a coroutine unless its file is local, and a track plays directly. Most
 * starts end in startPlayback, which replaces the player, wires this controller in as its
 * listeners and, with Youbora consent, renews the analytics plugin. State callbacks then drive
 * what happens next: the episode starts after its ad, playNext runs when an item ends, and the
 * next signal is tried when a stream fails. The companion and the callbacks both read and write
 * currentEntry, playState, entryIndex, suppressNext and the jobs, so the order of those writes
 * matters.
 */
package app.player.listeners

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.ads.triton.TritonAdsLoader
import analytics.Options
import analytics.YouboraAnalytics
import com.prisaradio.replicapp.loscuarenta.R
import app.timer.Log2
import app.download4.DownloadDependencies
import android.util.Log
import io.didomi.sdk.Didomi
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.sbm.BasePlayer
import app.sbm.MediaPlayer2
import app.feed.model.PlayerContent
import app.feed.model.SeekEntity
import app.feed.model.TodEntity
import session.PlaybackSession

/**
 * Implements the player's event, error, state and cue listeners and the ad loader's listener, so
 * one instance gets every callback from the players it creates and from the ad loader; it is also
 * the coroutine scope for its own jobs.
 */
class PlaybackController(context: Context) : CoroutineScope, BasePlayer.PlayerEventListener, BasePlayer.PlayerErrorListener, BasePlayer.PlayerStateListener, BasePlayer.PlayerCueListener, TritonAdsLoader.AdsListener {
    /**
     * NONE before a start, AD while a podcast's ad is being fetched or played, and ENTRY once the
     * stream, episode or track itself runs; only podcasts pass through AD.
     */
    enum class PlayState { NONE, AD, ENTRY }

    /**
     * A SupervisorJob, so one failing child (an ad fetch or the seek helper) does not cancel its
     * siblings or the scope.
     */
    private val scope = SupervisorJob()
    val appContext: Context = context
    /**
     * Coroutines launched here (ad loading, progress tracking) run on the main dispatcher, bound
     * to the supervisor job of this controller.
     */
    private val lazyService: Lazy<CoroutineContext> = lazy { Dispatchers.Main + scope }
    /**
     * Reading this forces the lazy value, so every launch in this class shares the same dispatcher
     * and job.
     */
    override val coroutineContext: CoroutineContext get() = lazyService.value

    companion object {
        /**
         * Shared by all instances: loadEntry writes it, and playStation and playUrl read it as the
         * dist query value.
         */
        var distCode: String = ""
        /**
         * Copied into each station bundle as low_delay; nothing in this class changes it from 0.
         */
        var lowDelay = 0

        @JvmStatic
        fun loadEntry(controller: PlaybackController, entry: TritonEntry) {
            // The country is fixed, so the default code is always chosen
            val country = ""
            // Computed before the entry comparison, so even a call that only resumes refreshes it.
            distCode = when (country) {
                "Costa Rica" -> "los40cr-app-tod"
                "Panam\u00e1" -> "los40pa-app-tod"
                "M\u00e9xico" -> "los40mx-app-tod"
                "Rep\u00fablica Dominicana" -> "los40do-app-tod"
                "Colombia" -> "los40co-app-tod"
                "Argentina" -> "los40ar-app-tod"
                "Ecuador" -> "los40ec-app-tod"
                "Chile" -> "los40cl-app-tod"
                "Guatemala" -> "los40gt-app-tod"
                else -> "los40-app-tod"
            }
            // Uses equals: a different entry resets all per-entry state, while the same entry only
            // resumes or, for a stream, reconnects.
            if (controller.currentEntry != entry) {
                // The old player is stopped before any state changes, so its later callbacks see
                // the new entry.
                controller.player?.stop()
                controller.currentEntry = entry
                if (entry is TritonEntry.Music) {
                    controller.currentTitle = entry.url()
                }
                // -1 means no signal chosen yet; the streaming branch sets 0 and the failure
                // handler counts upward from there.
                controller.entryIndex = -1
                // Stops an ad fetch that is still running for the previous podcast.
                controller.adJob?.cancel()
                controller.playState = PlayState.NONE
                // A stream needs a name and at least one signal, while a podcast or track needs a
                // non-empty URL; a stream with a name but no signals is rejected here.
                val playable = when (entry) {
                    is TritonEntry.Streaming -> entry.stream.name.isNotEmpty() && entry.stream.signals.isNotEmpty()
                    is TritonEntry.Podcast -> entry.episode.url.isNotEmpty()
                    is TritonEntry.Music -> entry.track.url.isNotEmpty()
                }
                if (!playable) {
                    // Clearing the entry makes a later call with the same entry take the full
                    // start path again instead of resuming.
                    controller.currentEntry = null
                    controller.completionListener?.onQueueState(PlaybackState.Unplayable.INSTANCE)
                } else if (entry is TritonEntry.Streaming) {
                    controller.inEntry = true
                    controller.playState = PlayState.ENTRY
                    controller.entryIndex = 0
                    val stream = entry.stream
                    // Index 0 cannot be out of range, because playable already required a
                    // non-empty signal list.
                    val signal = stream.signals[0]
                    if (signal.mount.isNotEmpty()) {
                        // entryIndex was just set to 0, so this is the same signal as above; a
                        // signal with a mount goes through the station bundle, otherwise its URL
                        // is used.
                        controller.playStation(stream.name, stream.signals[controller.entryIndex].mount)
                    } else {
                        controller.playUrl(signal.url, distCode)
                    }
                } else if (entry is TritonEntry.Podcast) {
                    controller.inEntry = false
                    controller.playState = PlayState.AD
                    val url = entry.episode.url
                    // A local file is played directly, otherwise the ad is fetched first
                    if (!url.isBlank() && File(url).exists()) {
                        controller.playState = PlayState.ENTRY
                        controller.playUrl(url, distCode)
                    } else {
                        // playState stays AD; onSuccess plays the ad URL it is given, while
                        // onError or the end of the ad starts the episode itself.
                        controller.adJob = controller.launch { TritonPlayCoroutine(controller, entry).play() }
                    }
                    Log.d("PlaybackController", "getTod ${controller.adJob}")
                } else if (entry is TritonEntry.Music) {
                    controller.inEntry = false
                    // currentTitle becomes the entry's url() and is passed as the source, so
                    // startPlayback can tell that the same track is being played again.
                    controller.currentTitle = controller.currentEntry?.url() ?: ""
                    controller.playState = PlayState.ENTRY
                    val track = entry.track
                    val trackBundle = Bundle()
                    trackBundle.putString("stream_url", track.url)
                    controller.startPlayback(trackBundle, controller.currentTitle)
                    controller.uiListener?.onMusicLoaded(track)
                }
            } else if (entry is TritonEntry.Streaming) {
                // Reconnecting to the same stream always uses the first signal's URL and skips
                // mount selection and startPlayback, so analytics are not rebuilt and entryIndex
                // is left as it was.
                val url = entry.stream.signals[0].url
                val bundle = Bundle()
                // The three store parameters are appended after any query the signal URL already
                // has.
                val streamUrl = Uri.parse(url).buildUpon().appendQueryParameter("store-url", controller.storeUrl)
                    .appendQueryParameter("bundle-id", controller.bundleId)
                    .appendQueryParameter("store-id", controller.storeId)
                    .toString()
                bundle.putString("stream_url", streamUrl)
                controller.player?.release()
                val mediaPlayer = MediaPlayer2(controller.appContext, bundle)
                mediaPlayer.eventListener = controller
                mediaPlayer.stateListener = controller
                mediaPlayer.errorListener = controller
                mediaPlayer.cueListener = controller
                controller.player = mediaPlayer
                mediaPlayer.play()
            } else {
                // Same podcast or track: the existing player resumes and no state is reset.
                controller.player?.play()
            }
        }
    }

    /**
     * storeId and bundleId both hold the package name; all three store values go into the
     * targeting of every request.
     */
    val storeId: String = context.getPackageName()
    val bundleId: String = context.getPackageName()
    val storeUrl: String = "https://play.google.com/store/apps/details?id=${context.getPackageName()}"

    var entryListener: MusicListener? = null
    var adListener: AdListener? = null
    var uiListener: UiListener? = null
    var metadataListener: ItemListener? = null
    var progressListener: TrackListener? = null
    var completionListener: QueueListener? = null
    var streamListener: StreamListener? = null
    var podcastListener: PodcastListener? = null

    var plugin: YouboraPlugin? = null
    var analytics: YouboraAnalytics? = null
    var isSameSource = false
    var inEntry = false
    var suppressNext = false

    var adJob: Job? = null
    var preloadJob: Job? = null
    var currentEntry: TritonEntry? = null
    var player: MediaPlayer2? = null
    var currentTitle: String = ""

    /**
     * The last source given to startPlayback; it is compared with the next source to detect a
     * replay.
     */
    private var lastUrl: String = "null"

    val analyticsConfig = Options()
    /** The ad loader, made on first use; its results come back to this controller. */
    val lazyHelper: Lazy<TritonAdsLoader> = lazy(TritonAdsFactory(this))
    /**
     * Index into the current stream's signals; it is only meaningful while a Streaming entry
     * plays.
     */
    private var entryIndex = -1
    private var playState = PlayState.NONE

    /**
     * Holds the vendor list from the latest successful ad load.
     */
    var pendingVendors: List<String> = emptyList()

    /**
     * The old player is released before the new one is built, so only one MediaPlayer2 is alive,
     * and all four listeners are set before play() runs.
     */
    private fun startPlayback(mediaBundle: Bundle, source: String) {
        player?.release()
        val mediaPlayer = MediaPlayer2(appContext, mediaBundle)

        mediaPlayer.stateListener = this
        mediaPlayer.errorListener = this
        player = mediaPlayer
        mediaPlayer.cueListener = this
        mediaPlayer.eventListener = this
        // Playing the same mount or URL twice in a row sets this to true; any other source sets it
        // to false.
        isSameSource = (lastUrl == source)
        lastUrl = source

        // Comparing with true treats a null status the same as no consent.
        val consented = Didomi.getInstance().getUserConsentStatusForVendorAndRequiredPurposes("c:youbora") == true
        val mp = player
        if (consented && mp != null) {
            // On a replay, the old session is ended and a fresh plugin goes onto the existing
            // analytics object; the flag is reset for the next call.
            if (isSameSource) {
                isSameSource = false
                analytics?.session?.let { PlaybackSession.end(it) }
                val newPlugin = YouboraPlugin(mp)
                newPlugin.stateListener = this
                newPlugin.errorListener = this
                newPlugin.cueListener = this
                analytics?.attachPlugin(newPlugin)
                plugin = newPlugin
            } else {
                // On a new source, the old plugin is stopped and pending events are flushed, then
                // a new options set and analytics object are built.
                this.plugin?.stop()
                // Flush pending analytics events
                val analytics = analytics
                if (analytics != null) {
                    val events = LinkedHashMap<String, String>()
                    if (analytics.isPending) {
                        analytics.flushPending(events)
                        analytics.isPending = false
                    }
                }

                Log2.level = Log2.LogLevel.VERBOSE

                val current = currentEntry
                // A stream titled "Hits" becomes "LOS40 Hits", while "los40 Hits" is kept as it is
                // because the check ignores case; a null title stays null.
                val title = when (current) {
                    is TritonEntry.Podcast -> current.episode.subtitle
                    is TritonEntry.Streaming -> current.title()?.let { if (it.startsWith("LOS40", true)) it else "LOS40 $it" }
                    null -> null
                    else -> current.title()
                }
                analyticsConfig.contentTitle = title
                analyticsConfig.appName = "example"
                analyticsConfig.channel = "los40"
                analyticsConfig.contentType = ""
                analyticsConfig.contentSubtitle = ""
                analyticsConfig.contentId = ""
                analyticsConfig.mediaType = "audio"
                val contentPackage = when (current) {
                    is TritonEntry.Podcast -> current.episode.nordetorCardId
                    is TritonEntry.Music -> current.analyticsTitle
                    is TritonEntry.Streaming -> current.mediaId
                    null -> null
                }
                analyticsConfig.contentPackage = contentPackage
                val currentUrl = currentEntry?.url()
                // The provider is set to TRITON only when the entry has no URL; otherwise that URL
                // becomes the ad source and the provider is null.
                if (currentUrl == null || currentUrl.isEmpty()) {
                    analyticsConfig.adProvider = "TRITON"
                    analyticsConfig.adSource = null
                } else {
                    analyticsConfig.adProvider = null
                    analyticsConfig.adSource = currentEntry?.url()
                }
                // Falls back to "" when the id is null or no entry is set.
                analyticsConfig.contentGenre = when (val current2 = currentEntry) {
                    is TritonEntry.Music -> current2.track.uid
                    is TritonEntry.Podcast -> current2.episode.uId
                    is TritonEntry.Streaming -> current2.cueId
                    null -> null
                } ?: ""
                analyticsConfig.appDescription = "App - Los40 - Android"
                val pInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                analyticsConfig.appVersion = pInfo.versionName
                analyticsConfig.isInEntry = inEntry
                // Read from the new player before play() is called.
                analyticsConfig.playhead = mp.duration.toDouble()

                // A new analytics object replaces the previous reference on every start that is
                // not a replay.
                val sys = YouboraAnalytics(analyticsConfig, appContext)
                val entryFlag = inEntry
                val newPlugin = YouboraPlugin(mp)
                newPlugin.stateListener = this
                newPlugin.errorListener = this
                newPlugin.cueListener = this
                sys.attachPlugin(newPlugin)
                plugin = newPlugin
                this.analytics = sys
            }
        }
        // Runs whether or not consent was given; analytics setup never blocks playback.
        player?.play()
    }

    private fun playStation(name: String, mount: String) {
        val stationBundle = Bundle()
        stationBundle.putString("station_broadcaster", "Example Broadcasting")
        stationBundle.putString("station_name", name)
        stationBundle.putString("station_mount", mount)
        stationBundle.putInt("low_delay", lowDelay)
        // Stored as a HashMap so putSerializable accepts it; csegid matches the value the http
        // path in playUrl uses.
        val params = hashMapOf(
            Pair("dist", distCode),
            Pair("csegid", "11000"),
            Pair("store-url", storeUrl),
            Pair("bundle-id", bundleId),
            Pair("store-id", storeId)
        )
        stationBundle.putSerializable("targeting_params", params)
        // The mount is the source, so reconnecting to the same mount counts as a replay.
        startPlayback(stationBundle, mount)
    }

    private fun playUrl(url: String, dist: String) {
        var finalUrl = url
        val current = currentEntry
        // The downloaded copy replaces the URL only when the episode's own URL is played, never an
        // ad URL.
        if (current is TritonEntry.Podcast && url == current.episode.url) {
            val downloaded = DownloadDependencies.downloadManager.downloadsFlow.value.firstOrNull { it.id == current.episode.id }
            finalUrl = downloaded?.localPath ?: finalUrl
        }
        val isHttp = finalUrl.startsWith("http", false)
        val builder = Uri.parse(finalUrl).buildUpon()
        val content = if (isHttp) {
            builder.appendQueryParameter("dist", dist).appendQueryParameter("csegid", "11000")
        } else {
            builder.appendQueryParameter("dist", distCode).appendQueryParameter("csegid", "21000")
        }
        val uri = content.appendQueryParameter("store-url", storeUrl)
            .appendQueryParameter("bundle-id", bundleId)
            .appendQueryParameter("store-id", storeId)
            .toString()

        val intent = Bundle()
        intent.putString("stream_url", uri)
        // The full URI, query included, is the source for the replay check.
        startPlayback(intent, uri)
    }

    /**
     * Moves to the next item of the podcast list or track list and wraps to the first one; streams
     * are ignored.
     */
    fun playNext() {
        val current = currentEntry ?: return
        if (current is TritonEntry.Podcast) {
            suppressNext = true
            val list = current.list
            // With three items, index 1 gives 2 and index 2 wraps to 0; an episode that is not
            // found (-1) also gives 0.
            val next = list.indexOf(current.episode).let { if (it < list.size - 1) it + 1 else 0 }
            val endReached = next == 0
            // On a wrap, clearing the entry makes loadEntry take the full start path even for a
            // one-item list, where the new entry would otherwise match the current one.
            if (endReached) currentEntry = null
            // An empty list has indexOf -1 and size-1 -1, so it gives 0 and ends here in finish().
            if (list.isNotEmpty()) loadEntry(this, TritonEntry.Podcast(list[next], list))
            else player?.finish()
        } else if (current is TritonEntry.Music) {
            suppressNext = true
            val nextList = current.tracks
            val idx = nextList.indexOf(current.track).let { if (it < nextList.size - 1) it + 1 else 0 }
            val endReached = idx == 0
            if (endReached) currentEntry = null
            // Every field is copied except the track, which becomes the next one.
            if (nextList.isNotEmpty()) loadEntry(
                this,
                TritonEntry.Music(
                    current.station,
                    nextList[idx],
                    current.tracks,
                    current.position,
                    current.duration,
                    current.mediaId,
                    current.category,
                    current.analyticsTitle,
                    current.playlist
                )
            ) else player?.finish()
        }
    }

    // ── AdsListener ────────────────────────────────────────────────────────

    override fun onError(message: String) {
        // If the ad fails, the episode is played directly; playState is set to ENTRY first, so the
        // end of the episode runs the normal completion path.
        playState = PlayState.ENTRY
        val podcast = currentEntry as? TritonEntry.Podcast
        if (podcast != null) {
            val episode = podcast.episode
            playUrl(episode.url, distCode)
            uiListener?.onPodcastLoaded(episode)
        }
    }

    override fun onSuccess(url: String, vendors: List<String>) {
        // Plays the ad URL while playState is still AD from loadEntry, so when the ad ends the AD
        // branch starts the episode.
        pendingVendors = vendors
        playUrl(url, distCode)
        uiListener?.onAdLoaded(TodEntity())
    }

    override fun onPlayerStateChanged(player: BasePlayer?, state: Int) {
        when (state) {
            // The current item reached its end
            200 -> {
                when (playState) {
                    PlayState.AD -> {
                        adListener?.onCompleted(TodEntity())
                        uiListener?.onAdPlayed(TodEntity())
                        // Replaces the finished ad-fetch job with the post-ad coroutine.
                        adJob = launch { onAdCompleted(this@PlaybackController) }
                        playState = PlayState.ENTRY
                        val podcast = currentEntry as? TritonEntry.Podcast
                        if (podcast != null) {
                            // Set so that the next 205 report skips the stop handling.
                            suppressNext = true
                            val episode = podcast.episode
                            playUrl(episode.url, distCode)
                            uiListener?.onPodcastLoaded(episode)
                        }
                        // The return keeps playNext from running after an ad.
                        return
                    }
                    else -> {
                        val current = currentEntry
                        if (current != null) {
                            if (current is TritonEntry.Podcast) {
                                podcastListener?.onCompleted(current.episode)
                                uiListener?.onPodcastPlayed(current.episode)
                            } else if (current is TritonEntry.Music) {
                                entryListener?.onCompleted(current.track)
                                uiListener?.onMusicPlayed(current.track)
                            }
                            // Only podcasts and tracks reach a next item; for streams playNext
                            // does nothing.
                            playNext()
                        }
                    }
                }
            }

            // Forwards onConnecting to the listener that matches the entry type.
            201 -> {
                val current = currentEntry
                if (current != null) {
                    if (current is TritonEntry.Streaming) {
                        streamListener?.onConnecting(current.stream)
                    } else if (current is TritonEntry.Podcast) {
                        podcastListener?.onConnecting(current.episode)
                    } else if (current is TritonEntry.Music) {
                        entryListener?.onConnecting(current.track)
                    }
                }
            }

            // Playback failed: try the next signal of a stream, otherwise give up
            202 -> {
                val current = currentEntry
                if (current != null) {
                    if (current is TritonEntry.Streaming) {
                        val entry = current
                        // With three signals, a failure on signal 0 moves to 1 and plays
                        // signals[1]; after signals[2] fails the index is 3, so the queue reports
                        // Failed and the entry is cleared.
                        val index = ++entryIndex
                        val stream = entry.stream
                        if (index < stream.signals.size) {
                            val signal = stream.signals[entryIndex]
                            if (signal.mount.isNotEmpty()) {
                                playStation(stream.name, signal.mount)
                            } else {
                                playUrl(signal.url, distCode)
                            }
                            return
                        } else {
                            currentEntry = null
                            completionListener?.onQueueState(PlaybackState.Failed.INSTANCE)
                        }
                    } else {
                        // Podcasts and tracks are not retried.
                        currentEntry = null
                        completionListener?.onQueueState(PlaybackState.Failed.INSTANCE)
                    }
                }
            }

            // During a podcast's ad, the playing event goes to adListener instead of
            // podcastListener.
            203 -> {
                val current = currentEntry
                if (current != null) {
                    if (current is TritonEntry.Streaming) {
                        streamListener?.onPlaying(current.stream)
                    } else if (current is TritonEntry.Podcast) {
                        if (playState == PlayState.AD) {
                            adListener?.onPlaying(TodEntity())
                        } else {
                            podcastListener?.onPlaying(current.episode)
                        }
                    } else if (current is TritonEntry.Music) {
                        entryListener?.onPlaying(current.track)
                    }
                }
            }

            205 -> {
                // One-shot: a single report is swallowed after playNext or an ad transition, then
                // the flag resets.
                if (suppressNext) {
                    suppressNext = false
                } else {
                    plugin?.stop()

                    val analytics = analytics
                    if (analytics != null) {
                        val events = LinkedHashMap<String, String>()
                        if (analytics.isPending) {
                            analytics.flushPending(events)
                            analytics.isPending = false
                        }
                    }

                    val current = currentEntry
                    if (current != null) {
                        if (current is TritonEntry.Streaming) {
                            streamListener?.onStopped(current.stream)
                        } else if (current is TritonEntry.Podcast) {
                            podcastListener?.onStopped(current.episode)
                        } else if (current is TritonEntry.Music) {
                            entryListener?.onStopped(current.track)
                        }
                    }
                }
            }

            // Streams report onStopped here too, while podcasts and tracks report onPaused.
            206 -> {
                val current = currentEntry
                if (current != null) {
                    if (current is TritonEntry.Streaming) {
                        streamListener?.onStopped(current.stream)
                    } else if (current is TritonEntry.Podcast) {
                        podcastListener?.onPaused(current.episode)
                    } else if (current is TritonEntry.Music) {
                        entryListener?.onPaused(current.track)
                    }
                }
            }
        }
    }

    override fun onPlayerStatus(player: BasePlayer?, extra: Int, status: Int) {
        val m2 = this.player
        // Ignores reports from any player that is no longer the current one, and skips status
        // values -1 and Int.MAX_VALUE.
        if (m2 != null && m2 == player && status != -1 && status != Int.MAX_VALUE) {
            progressListener?.onTrack(SeekEntity(m2.duration, m2.position))

            if ((extra == 273 || extra == 272) && (m2.state == 203 || m2.state == 201)) {
                // Any previous seek helper is cancelled before a new one starts, so at most one
                // runs; a player that is not seekable starts none.
                preloadJob?.cancel()
                val mp = this.player
                if (mp != null && mp.isSeekable()) {
                    preloadJob = launch { SeekableStartCoroutine(this@PlaybackController, mp).run() }
                }
            } else if (m2.state == 206 || m2.state == 205) {
                // Cancels the seek helper without starting another.
                preloadJob?.cancel()
            }
        }
    }

    override fun onCueReceived(player: BasePlayer?, bundle: Bundle?) {
        if (bundle != null) {
            // The raw bundle is stored before parsing, even when its cue type is unknown.
            SharedArguments.sharedBundle = bundle
            val cue: PlayerContent = if (bundle.containsKey("cue_type")) {
                // bundle.get returns Any?, so a missing key or a non-string value becomes
                // UnknownCue.
                when (bundle.get("cue_type")) {
                    "ad" -> PlayerContent.AdContent()
                    "track" -> PlayerContent.TrackContent()
                    else -> PlayerContent.UnknownCue
                }
            } else {
                PlayerContent.UnknownCue
            }
            if (cue is PlayerContent.AdContent) {
                // An ad always takes its title from the app resource and ignores cue_title.
                cue.title = appContext.getResources().getString(R.string.general_ad)
            } else if (cue is PlayerContent.TrackContent) {
                // A missing key and a null value both give "".
                cue.title = if (bundle.containsKey("cue_title")) bundle.get("cue_title")?.toString() ?: "" else ""
            }

            if (cue is PlayerContent.TrackContent) {
                cue.album = if (bundle.containsKey("track_album_name")) bundle.get("track_album_name")?.toString() ?: "" else ""
            }

            if (cue is PlayerContent.TrackContent) {
                cue.artist = if (bundle.containsKey("track_artist_name")) bundle.get("track_artist_name")?.toString() ?: "" else ""
            }

            if (cue is PlayerContent.TrackContent) {
                cue.coverUrl = if (bundle.containsKey("track_cover_url")) bundle.get("track_cover_url")?.toString() ?: "" else ""
            }
            // The listener is called for unknown cues as well.
            metadataListener?.onItemChanged(cue)
        }
    }

    /**
     * Metadata bundles are ignored here; cue data arrives through onCueReceived.
     */
    override fun onPlayerMetadata(player: BasePlayer?, bundle: Bundle?) {}
}
