package applemusic

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.m_2
import app.feed.model.SeekEntity
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Apple Music player. Plays catalog tracks and reports playback state, position and errors to its listeners.
 */
class AppleMusicPlayer constructor(
    context: PlayerPlaybackService,
    val tokenProvider: PlayerPreferencesHolder
) : CoroutineScope, u5.a_2.a_3 {

    val context: Context = context

    val scope = a7.f_2.h()
    /**
     * Work launched from this class runs on the main thread. Cancelling scope through
     * cancelPending stops all of it, including the position loop.
     */
    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Main + scope
    }

    var queue: AppleMusicEntry? = null

    var listener: MusicListener? = null
    var progressListener: TrackChangeListener? = null
    var positionListener: PositionListener? = null
    var errorListener: ErrorReporter? = null

    /**
     * Lazy instantiation of the player for Apple Music. Stores the developer and user tokens
     * and adds itself to the player events.
     */
    private val mediaPlayer: u5.a_2 by lazy {
        if (context == null) {
            throw NullPointerException("context cannot be null")
        }
        if (tokenProvider == null) {
            throw NullPointerException("tokenProvider cannot be null")
        }
        val handler = Handler(Looper.getMainLooper())
        // The token store is created only when none exists yet. It is built from the application
        // context rather than the service.
        if (v5.b_2.b == null) {
            synchronized(v5.b_2::class.java) {
                v5.b_2.b = v5.b_2(context.applicationContext)
            }
        }
        val tokenStore = v5.b_2.b
        // Both tokens are written only when the player is first built. A user token stored after
        // that is not written here again.
        tokenStore.a.edit().putString("developer-token", m_2.u).apply()
        tokenStore.a.edit().putString("user-token", tokenProvider.preferences.getUserToken()).apply()
        val controller = u5.b_2(context, handler)
        controller.d.obtainMessage(6, 0, 0).sendToTarget()
        // Registering here lets the callbacks below drive handlePlayback.
        controller.f.add(this@AppleMusicPlayer)
        controller
    }

    fun getPlayer(): u5.a_2 = mediaPlayer

    fun cancelPending() {
        a7.f_2.w(scope)
    }

    /**
     * Reports the current position every 500 ms until the pending work is cancelled.
     */
    private fun startSeekable() {
        // Each run schedules the next one after 500 ms instead of looping, so cancelling pending
        // work ends the chain. Every call starts another chain.
        launch {
            positionListener?.onPositionChanged(
                SeekEntity(
                    getPlayer().getDuration().toInt(),
                    getPlayer().getCurrentPosition().toInt()
                )
            )
            delay(500)
            startSeekable()
        }
    }

    /**
     * Queues the entry's tracks in the player, starting at the selected one.
     * Reports an error when no user token is stored.
     */
    fun startPlayback(entry: AppleMusicEntry) {
        // An empty user token reports an error and leaves queue and player unchanged.
        if (tokenProvider.preferences.getUserToken().length == 0) {
            errorListener?.onError(AssetManager.QueueListener)
        } else {
            queue = entry
            val player = getPlayer()
            val builder = CatalogPlaybackQueueItemProvider.b_2()
            builder.a = 1
            builder.b = entry.musicList.map { it.appleMusicId }.toTypedArray()
            // indexOf compares by equals. If the selected track is not in the list, index is -1
            // and playback starts at position 0.
            val index = entry.musicList.indexOf(entry.music)
            builder.c = if (index >= 0) index else 0
            player.m(CatalogPlaybackQueueItemProvider(builder))
        }
    }

    /**
     * Trigger to handle the states received from the player. Starts and stops the trigger for position tracking
     */
    fun handlePlayback(state: Int, playWhenReady: Boolean) {
        // The position is reported on every state change, even when no queue is set.
        positionListener?.onPositionChanged(
            SeekEntity(
                getPlayer().getDuration().toInt(),
                getPlayer().getCurrentPosition().toInt()
            )
        )
        queue?.let { queue ->
            val music = queue.music
            // Only states 0, 1 and 2 reach the listener. Other states only report the position.
            when (state) {
                0 -> {
                    listener?.onStopped(music)
                    cancelPending()
                }
                1 -> {
                    if (playWhenReady) {
                        listener?.onPlaying(music)
                    } else {
                        listener?.onPaused(music)
                        // Pending work is cancelled before startSeekable, so only one position
                        // chain runs while paused.
                        cancelPending()
                        startSeekable()
                    }
                }
                2 -> {
                    listener?.onInterrupted(music)
                    cancelPending()
                }
            }
        }
    }

    override fun a(player: u5.a_2, source: b6.d_2) {}

    override fun b(player: u5.a_2, state: Int) {
        handlePlayback(state, player.p())
    }

    override fun c(
        player: u5.a_2,
        source: b6.d_2,
        positionMs: Long
    ) {
        queue?.let { queue ->
            val music = queue.music
            listener?.onProgress(music)
            // A track counts as ended when the reported position is within 500 ms of its duration
            // on either side. For example, duration 180000 and position 179600 differ by 400. This
            // can fire on several reports inside that window.
            if (Math.abs(positionMs - source.item.duration) < 500) {
                progressListener?.onTrackEnded(music)
            }
        }
    }

    override fun d(
        player: u5.a_2,
        source: b6.d_2?
    ) {
        queue?.let { q ->
            val queueList = q.musicList
            val queueListSize = q.musicList.size
            val index =
                queueList.indexOfFirst { it.appleMusicId == source?.item?.a() }
            if ((index >= 0) && (index < queueListSize)) {
                val first =
                    queueList.first { it.appleMusicId == source?.item?.a() }
                listener?.onPlaying(first)
                // A track reached mid-way, at a position above 0, is not reported as started.
                if (player.getCurrentPosition() <= 0) {
                    progressListener?.onTrackStarted(first)
                }
                // The matched track becomes the current music, so later state and progress reports
                // name it.
                this.queue = AppleMusicEntry(first, queueList)
            }
        }
        // This runs whether or not a matching track was found.
        handlePlayback(player.y(), player.p())
    }

    override fun e(player: u5.a_2) {}

    override fun f(player: u5.a_2) {}

    override fun g(player: u5.a_2, value: Boolean) {
        handlePlayback(player.y(), value)
    }

    override fun h(player: u5.a_2, error: b6.b_2) {
        errorListener?.onError(AssetManager.PlayerError)
    }

    override fun i(player: u5.a_2) {}

    override fun j(player: u5.a_2) {}

    override fun k(
        player: u5.a_2,
        playlist: MutableList<b6.d_2>
    ) {
    }

    override fun l(player: u5.a_2) {}

    companion object {
        // Loads the native libraries of the Apple Music SDK; failures are ignored.
        init {
            try {
                // c++_shared is loaded first so appleMusicSDK can resolve the shared C++ runtime.
                // If loading fails, the error only shows at the first native call.
                System.loadLibrary("c++_shared")
                System.loadLibrary("appleMusicSDK")
            } catch (e: Exception) {
            } catch (ule: UnsatisfiedLinkError) {
            }
        }
    }

}
