/*
 * Plays Apple Music catalog tracks through a controller built lazily on first use, and reports
 * state, position, completion and errors to optional listeners. startPlayback stores the requested
 * entry as the current queue and prepares the controller. From then on, controller callbacks drive
 * handlePlayback, which maps numeric states to listener calls and starts or stops a repeating
 * position report. The stored queue is shared by all callbacks: its music is the track reported to
 * listeners, and it is replaced when the controller moves to another item. Callbacks that arrive
 * while no queue is stored report only the position.
 */
package applemusic

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.m_2
import app.feed.model.SeekEntity
import app.player.listeners.MusicListener
import app.player.listeners.TrackListener
import app.player.listeners.UiListener
import com.apple.android.music.playback.controller.MediaPlayerController
import com.apple.android.music.playback.controller.MediaPlayerControllerFactory
import com.apple.android.music.playback.model.MediaPlayerException
import com.apple.android.music.playback.model.PlayerQueueItem
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider
import com.apple.android.sdk.authentication.TokenProvider
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Apple Music player. Plays catalog tracks and reports playback state, position and errors to its listeners.
 */
class AppleMusicPlayer constructor(
    context: PlayerPlaybackService,
    val tokenProvider: PlayerPreferencesHolder
) : CoroutineScope, MediaPlayerController.Listener {

    val context: Context = context

    /**
     * This is a SupervisorJob, so a failing child does not cancel the others. cancelChildren stops
     * running work but leaves the scope open for new launches.
     */
    val scope = SupervisorJob()
    /**
     * With the Main dispatcher, position reports run on the main thread.
     */
    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Main + scope
    }

    /**
     * Stays null until the first startPlayback. While it is null, listener calls in the callbacks
     * are skipped.
     */
    var queue: AppleMusicEntry? = null

    var listener: MusicListener? = null
    var progressListener: UiListener? = null
    var positionListener: TrackListener? = null
    var errorListener: AppleMusicErrorListener? = null

    /**
     * Lazy instantiation of the player for Apple Music. Stores the developer and user tokens
     * and adds itself to the player events.
     */
    private val mediaPlayer: MediaPlayerController by lazy {
        if (context == null) {
            throw NullPointerException("context cannot be null")
        }
        if (tokenProvider == null) {
            throw NullPointerException("tokenProvider cannot be null")
        }
        // The handler is tied to the main looper, the same thread as the Main dispatcher used by
        // this scope.
        val handler = Handler(Looper.getMainLooper())
        // Both tokens are read when the player is first built. A user token stored after that is
        // not given to the player.
        val developerToken = m_2.u
        val userToken = tokenProvider.preferences.getAppleMusicUserToken()
        val controller = MediaPlayerControllerFactory.createLocalController(context.applicationContext, handler, object : TokenProvider {
            override fun getDeveloperToken(): String? = developerToken
            override fun getUserToken(): String = userToken
        })
        // Because the controller is lazy, this registration happens once, and it routes every
        // controller event to the overrides below.
        controller.addListener(this@AppleMusicPlayer)
        controller
    }

    fun getPlayer(): MediaPlayerController = mediaPlayer

    fun cancelPending() {
        scope.cancelChildren()
    }

    /**
     * Reports the current position every 500 ms until the pending work is cancelled.
     */
    private fun startSeekable() {
        launch {
            positionListener?.onTrack(
                SeekEntity(
                    getPlayer().getDuration().toInt(),
                    getPlayer().getCurrentPosition().toInt()
                )
            )
            delay(500)
            // Each round launches a new child in the same scope, so cancelPending ends the chain
            // at whichever round is waiting.
            startSeekable()
        }
    }

    /**
     * Queues the entry's tracks in the player, starting at the selected one.
     * Reports an error when no user token is stored.
     */
    fun startPlayback(entry: AppleMusicEntry) {
        // An empty stored token returns before the queue is set or the controller is touched.
        if (tokenProvider.preferences.getAppleMusicUserToken().length == 0) {
            errorListener?.onAppleMusicError(AppleMusicError.NO_USER_TOKEN)
        } else {
            queue = entry
            val player = getPlayer()
            val builder = CatalogPlaybackQueueItemProvider.Builder()
            builder.items(1, *entry.musicList.map { it.appleMusicId }.toTypedArray())
            // indexOf compares entries with equals. If the selected track is not in the list, it
            // returns -1 and playback starts at index 0.
            val index = entry.musicList.indexOf(entry.music)
            builder.startItemIndex(if (index >= 0) index else 0)
            player.prepare(builder.build())
        }
    }

    /**
     * Trigger to handle the states received from the player. Starts and stops the trigger for position tracking
     */
    fun handlePlayback(state: Int, playWhenReady: Boolean) {
        // The position is sent on every state change, even when no queue is stored.
        positionListener?.onTrack(
            SeekEntity(
                getPlayer().getDuration().toInt(),
                getPlayer().getCurrentPosition().toInt()
            )
        )
        queue?.let { queue ->
            val music = queue.music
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
                        // Any earlier report chain is cancelled first, so only one chain runs.
                        cancelPending()
                        startSeekable()
                    }
                }
                2 -> {
                    listener?.onPaused(music)
                    cancelPending()
                }
            }
        }
    }

    override fun onMetadataUpdated(player: MediaPlayerController, source: PlayerQueueItem) {}

    override fun onPlaybackStateChanged(player: MediaPlayerController, previousState: Int, state: Int) {
        handlePlayback(state, player.playWhenReady)
    }

    override fun onItemEnded(
        player: MediaPlayerController,
        source: PlayerQueueItem,
        positionMs: Long
    ) {
        queue?.let { queue ->
            val music = queue.music
            listener?.onCompleted(music)
            // Marked as played only if the item ended within 500 ms of its duration. For example,
            // a duration of 200000 ms and a position of 199700 ms differ by 300, so it is
            // reported; a position of 150000 ms is not.
            if (Math.abs(positionMs - source.item.duration) < 500) {
                progressListener?.onMusicPlayed(music)
            }
        }
    }

    override fun onCurrentItemChanged(
        player: MediaPlayerController,
        previous: PlayerQueueItem?,
        source: PlayerQueueItem?
    ) {
        queue?.let { q ->
            val queueList = q.musicList
            val queueListSize = q.musicList.size
            val index =
                queueList.indexOfFirst { it.appleMusicId == source?.item?.subscriptionStoreId }
            // A new item whose store id is not in the stored list leaves the queue unchanged.
            if ((index >= 0) && (index < queueListSize)) {
                val first =
                    queueList.first { it.appleMusicId == source?.item?.subscriptionStoreId }
                listener?.onPlaying(first)
                // A position of zero or less means the item is starting fresh rather than
                // resuming, so it is reported as loaded.
                if (player.getCurrentPosition() <= 0) {
                    progressListener?.onMusicLoaded(first)
                }
                // Replacing the queue makes the new item the music reported by later callbacks,
                // while the track list stays the same.
                this.queue = AppleMusicEntry(first, queueList)
            }
        }
        // The state is re-read from the controller, so listeners hear about the new item under the
        // current state.
        handlePlayback(player.playbackState, player.playWhenReady)
    }

    override fun onPlayerStateRestored(player: MediaPlayerController) {}

    override fun onPlaybackStateUpdated(player: MediaPlayerController) {}

    override fun onBufferingStateChanged(player: MediaPlayerController, value: Boolean) {
        handlePlayback(player.playbackState, value)
    }

    override fun onPlaybackError(player: MediaPlayerController, error: MediaPlayerException) {
        // The exception's details are not passed on; listeners receive only PLAYER_ERROR.
        errorListener?.onAppleMusicError(AppleMusicError.PLAYER_ERROR)
    }

    override fun onPlaybackQueueItemsAdded(player: MediaPlayerController, queueInsertionType: Int, containerType: Int, itemType: Int) {}

    override fun onPlaybackRepeatModeChanged(player: MediaPlayerController, repeatMode: Int) {}

    override fun onPlaybackQueueChanged(
        player: MediaPlayerController,
        playlist: MutableList<PlayerQueueItem>
    ) {
    }

    override fun onPlaybackShuffleModeChanged(player: MediaPlayerController, shuffleMode: Int) {}

    companion object {
        // Loads the native libraries of the Apple Music SDK; failures are ignored.
        init {
            try {
                System.loadLibrary("c++_shared")
                System.loadLibrary("appleMusicSDK")
            } catch (e: Exception) {
            } catch (ule: UnsatisfiedLinkError) {
            }
        }
    }

}
