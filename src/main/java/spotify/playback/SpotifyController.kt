package spotify.playback

import analytics2.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.internal.ads.de_2
import com.google.android.gms.internal.ads.ng0
import com.nordetor.radio.presentation.players.data.PlayerPreferences
import com.spotify.android.appremote.api.ConnectionParams
import com.spotify.protocol.types.Capabilities
import com.spotify.protocol.types.Empty
import com.spotify.protocol.types.PlaybackSpeed
import com.spotify.protocol.types.PlayerState
import com.spotify.protocol.types.Uri
import com.spotify.protocol.types.UriWithOptionExtras
import com.spotify.sdk.android.auth.LoginActivity
import com.spotify.sdk.android.auth.d_2
import com.spotify.sdk.android.auth.e_2
import connection.RemoteConnection
import errors.AuthException
import errors.NotInstalledException
import errors.PlatformLinkingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.parcel.PlatformLinkingErrorDialogFragment
import app.dialog.LoadingDialogFragment
import app.feed.model.SeekEntity
import protocol.ResultSubscriber
import protocol.SpotifyResult
import remote.ConnectionHandler
import app.auth4.LoginCallback
import app.auth4.SpotifyAuthenticator
import app.media2.PlayerHost

class SpotifyController(
        context: Context,
        private val analyticsManager: AnalyticsTracker,
) : CoroutineScope,
        Application.ActivityLifecycleCallbacks,
        LoginCallback,
        ResultSubscriber.ResultCallback,
        SpotifyResult.Callback {

    /**
     * This is the parent of every polling coroutine. cancelChildren stops them but leaves this Job
     * active, so later launch calls still run.
     */
    private val scope = Job()
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.Main + scope }
    private val loadingDialog: LoadingDialogFragment by lazy { LoadingDialogFragment() }

    private val preferences = PlayerPreferences(context)

    private var activity: AppCompatActivity? = null

    var appRemote: SpotifyAuthenticator? = null
    private var capabilities: Capabilities? = null
    private var waitingForConnection = false
    private var suppressStop = false

    private var entry: SpotifyEntry? = null

    var listener: PlayerEventListener? = null
    var progressListener: SpotifyStateListener? = null
    var errorListener: SpotifyPlaybackListener? = null

    init {
        val applicationContext = context.applicationContext as Application
        applicationContext.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the activity recorded in onActivityCreated triggers teardown. Playback is paused
        // first because pausePlayback acts only while the remote is connected.
        if (activity is PlayerHost && activity == this.activity) {
            pausePlayback()
            if (appRemote != null) {
                if (appRemote!!.connected) {
                    appRemote!!.connected = false
                    appRemote!!.remoteClient.disconnect()
                    appRemote!!.connector.disconnect()
                }
            } else {
                SpotifyAuthenticator.initialized
            }
            this.activity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is PlayerHost) {
            // The most recently created PlayerHost replaces any earlier one.
            this.activity = activity as AppCompatActivity?
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onSuccess(appRemote: SpotifyAuthenticator) {
        // A connection that completes after the host was destroyed is dropped.
        if (activity == null) {
            return
        }

        this.appRemote = appRemote
        startAuthorization()

        val sessionStore = this.appRemote?.sessionStore
        if (sessionStore != null) {
            val capabilitiesResult = sessionStore.client.callResult(Capabilities::class.java, "com.spotify.get_capabilities")
            if (capabilitiesResult != null) {
                capabilitiesResult.callback = this
                val pending = capabilitiesResult.pendingResult
                // A result that completed before the callback was attached is delivered here at
                // once.
                if (pending != null && pending.isDone()) {
                    capabilitiesResult.deliverResult()
                }
            }
        }
    }

    override fun onFailure(throwable: Throwable) {
        if (activity != null) {
            // An auth failure restarts authorization and leaves the loading dialog open.
            if (throwable is AuthException) {
                startAuthorization()
            } else if (throwable is PlatformLinkingException) {
                loadingDialog.dismiss()
                val errorDialog = PlatformLinkingErrorDialogFragment()
                errorDialog.show(activity!!.supportFragmentManager, "error_platform_linking")

                errorListener?.onError(SpotifyError.PlatformLinking)
            } else if (throwable is NotInstalledException) {
                loadingDialog.dismiss()
                val errorDialog = PlatformLinkingErrorDialogFragment()
                errorDialog.show(activity!!.supportFragmentManager, "error_platform_linking")

                val getIntent = Intent(
                        Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.spotify.music")
                )
                // The intent is pinned to the Play Store app. If that app is absent, startActivity
                // throws ActivityNotFoundException.
                getIntent.setPackage("com.android.vending")
                activity!!.startActivity(getIntent)

                errorListener?.onError(SpotifyError.NotInstalled)
            } else {
                loadingDialog.dismiss()
                val errorDialog = PlatformLinkingErrorDialogFragment()
                errorDialog.show(activity!!.supportFragmentManager, "error_platform_linking")

                errorListener?.onError(SpotifyError.ConnectionFailed)
            }
        }

        // This is cleared even when no activity is attached.
        waitingForConnection = false
    }

    private fun startAuthorization() {
        val currentActivity = activity ?: return

        val dto = d_2(
                CLIENT_ID,
                e_2.b_2.TOKEN,
                REDIRECT_URI,
                arrayOf("user-read-email", "playlist-read-private", "playlist-read-collaborative", "playlist-modify-private", "playlist-modify-public"),
                HashMap<String, String>()
        )

        val bundle = Bundle()
        bundle.putParcelable("request", dto)
        val intent = Intent(currentActivity, LoginActivity::class.java)
        intent.putExtra("EXTRA_AUTH_REQUEST", bundle)
        // If LoginActivity is already in the task, the activities above it are finished and it is
        // brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The login result returns to currentActivity's onActivityResult under REQUEST_CODE.
        currentActivity.startActivityForResult(intent, REQUEST_CODE)
    }

    fun connect() {
        val currentActivity = activity ?: return

        // onFailure dismisses this dialog on every error path except an auth failure.
        loadingDialog.show(currentActivity.supportFragmentManager, "loading")
        SpotifyAuthenticator.initialized = true

        // Drop any previous connection before opening a new one
        val previousRemote = appRemote
        if (previousRemote != null && previousRemote.connected) {
            previousRemote.connected = false
            previousRemote.remoteClient.disconnect()
            previousRemote.connector.disconnect()
        }

        val params = ConnectionParams(CLIENT_ID, REDIRECT_URI, true)

        var isSpotifyFound = true
        try {
            // A null package and a NotInstalledException are both treated as not installed.
            if (de_2.f(currentActivity) == null) {
                isSpotifyFound = false
            }
        } catch (ex: NotInstalledException) {
            isSpotifyFound = false
        }

        val error: NotInstalledException = if (!isSpotifyFound) {
            NotInstalledException()
        } else {
            try {
                val spotifyPackage = de_2.f(currentActivity)
                ng0.i(spotifyPackage)
                val connection = RemoteConnection(currentActivity, params, spotifyPackage)
                val handler = ConnectionHandler(connection, this)
                // Connecting runs on the thread pool, and the outcome reaches this controller
                // through ConnectionHandler.
                RemoteConnection.ConnectTask(connection, params, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                // Returning here skips onFailure. A NotInstalledException thrown above falls
                // through to it.
                return
            } catch (ex: NotInstalledException) {
                ex
            }
        }
        onFailure(error)
    }

    fun playEntry(entry: SpotifyEntry) {
        // List equality compares elements. A new list with equal contents leaves suppressStop as
        // it was.
        if (entry.musicList != this.entry?.musicList) {
            suppressStop = false
        }

        // The entry is stored before any check. A rejected entry still becomes the one that
        // skipNext and skipPrevious act on.
        this.entry = entry

        val spotifyPackage = "com.spotify.music"
        var isSpotifyInstalled = false
        try {
            // With no activity or no package manager, the lookup is skipped and Spotify counts as
            // installed.
            if (activity != null) {
                if (activity!!.packageManager != null) {
                    activity!!.packageManager.getPackageInfo(spotifyPackage, 0)
                }
            }
            isSpotifyInstalled = true
        } catch (ex: PackageManager.NameNotFoundException) {
        }

        if (!isSpotifyInstalled) {
            Toast.makeText(activity, "Spotify not installed", Toast.LENGTH_LONG).show()
            errorListener?.onError(SpotifyError.NotInstalled)
            return
        }

        if (!isValidEntry(entry)) {
            if (appRemote != null && appRemote!!.sessionHandler != null) {
                // Whatever is playing is paused before the invalid entry is reported.
                appRemote!!.sessionHandler!!.client.call("com.spotify.set_playback_speed", PlaybackSpeed(0))
            }

            Toast.makeText(activity, "Spotify invalid entry", Toast.LENGTH_LONG).show()

            errorListener?.onError(SpotifyError.InvalidEntry)
            return
        }

        // The entry is already stored. This path only starts connecting and does not play it.
        if (appRemote == null || !appRemote!!.connected) {
            waitingForConnection = true
            connect()
            return
        }

        // capabilities is set in onResult, so every entry is refused here until that reply
        // arrives.
        if (capabilities == null || !capabilities!!.canPlayOnDemand) {
            Toast.makeText(activity, "Spotify user cannot play on demand", Toast.LENGTH_LONG).show()
            errorListener?.onError(SpotifyError.CannotPlayOnDemand)
            return
        }

        if (entry.type == 0) {
            if (appRemote != null && appRemote!!.sessionHandler != null) {
                appRemote!!.sessionHandler!!.client.call("com.spotify.play_spotify_uri", Uri(entry.music.spotifyId ?: ""))
            }
        } else if (entry.type == 1) {
            if (appRemote != null && appRemote!!.sessionHandler != null) {
                val musicId = entry.music.spotifyPlaylistId
                // indexOf gives -1 when music is not in musicList. The index is sent as a string.
                val skipIndex = entry.musicList.indexOf(entry.music)
                appRemote!!.sessionHandler!!.client.call(
                        "com.spotify.skip_to_index",
                        UriWithOptionExtras(musicId ?: "", arrayOf(skipIndex.toString()))
                )
            }
        }
    }

    fun skipNext() {
        if (entry != null) {
            if (entry!!.type == 0) {
                suppressStop = true

                // If music is missing from the list, the current index is -1 and the next index
                // becomes 0.
                val currentIndex = entry!!.musicList.indexOf(entry!!.music)
                entry!!.music = entry!!.musicList[getNextIndex(currentIndex, entry!!.musicList.size)]
                playEntry(entry!!)
            } else if (entry!!.type == 1) {
                if (appRemote != null && appRemote!!.connected) {
                    if (appRemote != null && appRemote!!.sessionHandler != null) {
                        appRemote!!.sessionHandler!!.client.callResult(Empty::class.java, SKIP_NEXT)
                    }
                }
            }
        }
    }

    // Wraps around to the first track after the last one
    private fun getNextIndex(i: Int, listSize: Int): Int {
        // With size 3, index 2 gives 3, which is out of range, so the result is 0. An empty list
        // returns 0, and musicList[0] then throws.
        val next = i + 1
        return if (next in 0 until listSize) next else 0
    }

    // Wraps around to the last track before the first one
    private fun getPreviousIndex(i: Int, listSize: Int): Int {
        // With size 3, index 0 gives -1, so the result is 2; index -1 also gives 2. An empty list
        // returns -1, and the lookup then throws.
        val previous = i - 1
        return if (previous in 0 until listSize) previous else listSize - 1
    }

    fun skipPrevious() {
        if (entry != null) {
            if (entry!!.type == 0) {
                val currentIndex = entry!!.musicList.indexOf(entry!!.music)
                entry!!.music = entry!!.musicList[getPreviousIndex(currentIndex, entry!!.musicList.size)]
                playEntry(entry!!)
            } else if (entry!!.type == 1) {
                if (appRemote != null && appRemote!!.connected) {
                    if (appRemote != null && appRemote!!.sessionHandler != null) {
                        appRemote!!.sessionHandler!!.client.callResult(Empty::class.java, SKIP_PREVIOUS)
                    }
                }
            }
        }
    }

    fun pausePlayback() {
        if (appRemote != null && appRemote!!.connected) {
            if (appRemote != null && appRemote!!.sessionHandler != null) {
                appRemote!!.sessionHandler!!.client.call("com.spotify.set_playback_speed", PlaybackSpeed(0))
            }
            if (entry != null) {
                listener?.onStop(entry!!.music)
            }
        }
    }

    override fun onPlayerStateChanged(obj: Any?) {
        val playerState = obj as PlayerState?
        if (playerState != null && playerState.track != null && entry != null) {
            if (!playerState.isPaused) {
                val currentList = entry!!.musicList
                when (entry!!.type) {
                    0 -> {
                        val entryIndex = currentList.indexOfFirst { it.spotifyId == playerState.track.uri }

                        if (entryIndex != -1) {
                            suppressStop = false

                            listener?.onPlay(entry!!.music)
                            progressListener?.onProgress(SeekEntity(playerState.track.duration.toInt(), playerState.playbackPosition.toInt()))
                        } else {
                            // Only skipNext sets suppressStop, and the first state whose track is
                            // in the list clears it. While it is set, a track outside the list
                            // does not pause playback.
                            if (!suppressStop) {
                                pausePlayback()
                            }
                            return
                        }
                    }
                    1 -> {
                        val playlistIndex = currentList.indexOfFirst { it.spotifyId == playerState.track.uri }

                        if (playlistIndex != -1) {
                            // entry.music follows the track Spotify reports, so later skips start
                            // from the track actually playing.
                            val newPlaylistEntry = currentList.first { it.spotifyId == playerState.track.uri }
                            entry!!.music = newPlaylistEntry
                            listener?.onPlay(newPlaylistEntry)
                            progressListener?.onProgress(SeekEntity(playerState.track.duration.toInt(), playerState.playbackPosition.toInt()))
                        } else {
                            // A track outside the playlist ends both playback and polling for this
                            // entry.
                            pausePlayback()
                            scope.cancelChildren()
                            return
                        }
                    }
                    else -> return
                }

                // Restart polling the playback position
                scope.cancelChildren()
                // Each poll's result goes to a PlayerStateListener, which schedules the next poll.
                // Positions are therefore read about every 500 ms until a cancelChildren call on
                // scope ends the chain.
                launch {
                    delay(500)
                    if (appRemote != null && appRemote!!.sessionHandler != null) {
                        val stateResult = appRemote!!.sessionHandler!!.client.callResult(PlayerState::class.java, "com.spotify.get_player_state")
                        if (stateResult != null) {
                            stateResult.callback = PlayerStateListener(this@SpotifyController)
                            val pending = stateResult.pendingResult
                            if (pending != null && pending.isDone()) {
                                stateResult.deliverResult()
                            }
                        }
                    }
                }
            } else {
                listener?.onPause(entry!!.music)
                progressListener?.onProgress(SeekEntity(playerState.track.duration.toInt(), playerState.playbackPosition.toInt()))
                // No polling happens while paused. The next playing state from the subscription
                // starts it again.
                scope.cancelChildren()
            }
        }
    }

    override fun onResult(o: Any?) {
        capabilities = o as Capabilities?
        if (capabilities != null && capabilities!!.canPlayOnDemand) {
            if (appRemote != null && appRemote!!.sessionHandler != null) {
                val subscription = appRemote!!.sessionHandler!!.client.subscribe(PlayerState::class.java, "com.spotify.player_state")
                if (subscription != null) {
                    subscription.callback = this
                    val pending = subscription.pendingResult
                    if (pending != null && pending.isDone()) {
                        subscription.deliverResult()
                    }
                }
            }
        }
    }

    companion object {
        const val CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID"
        const val REDIRECT_URI = "testschema://callback"

        private const val SKIP_NEXT = "com.spotify.skip_next"
        private const val SKIP_PREVIOUS = "com.spotify.skip_previous"

        private const val REQUEST_CODE = 102

        // An entry needs a track id, and a playlist id as well when it is a playlist
        @JvmStatic
        fun isValidEntry(entry: SpotifyEntry): Boolean =
                entry.music.spotifyId!!.isNotEmpty() &&
                        (entry.type == 1 && entry.music.spotifyPlaylistId!!.isNotEmpty() || entry.type == 0)
    }
}
