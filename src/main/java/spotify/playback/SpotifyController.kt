/*
 * Connects to the Spotify app through App Remote for whichever activity implements PlayerHost,
 * signs the user in, and plays either single tracks or positions in a playlist. Activity lifecycle
 * callbacks keep track of that host. connect ends in onConnected or onFailure. onConnected starts
 * sign-in and asks for capabilities, and the reply in onResult subscribes to player state and
 * replays any entry that playEntry queued. Player state events in onEvent drive the listener
 * callbacks and restart the 500 ms position polling done by PlayerStateListener. All of this runs
 * on coroutines of one Job on the main dispatcher.
 */
package spotify.playback

import analytics2.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.nordetor.radio.presentation.players.data.PlayerPreferences
import com.spotify.android.appremote.api.ConnectionParams
import com.spotify.android.appremote.api.Connector
import com.spotify.android.appremote.api.PlayerApi
import com.spotify.android.appremote.api.SpotifyAppRemote
import com.spotify.android.appremote.api.error.CouldNotFindSpotifyApp
import com.spotify.android.appremote.api.error.NotLoggedInException
import com.spotify.android.appremote.api.error.UserNotAuthorizedException
import com.spotify.protocol.client.CallResult
import com.spotify.protocol.client.Subscription
import com.spotify.protocol.types.Capabilities
import com.spotify.protocol.types.PlayerState
import com.spotify.sdk.android.auth.AuthorizationClient
import com.spotify.sdk.android.auth.AuthorizationRequest
import com.spotify.sdk.android.auth.AuthorizationResponse
import com.spotify.sdk.android.auth.LoginActivity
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
import app.media.MinPlayerFragment.PlayerHost

class SpotifyController(
        val context: Context,
        private val analyticsManager: AnalyticsTracker?,
) : CoroutineScope,
        Application.ActivityLifecycleCallbacks,
        Connector.ConnectionListener,
        CallResult.ResultCallback<Capabilities>,
        Subscription.EventCallback<PlayerState> {

    /**
     * The parent of every polling coroutine; cancelChildren on it stops polling while leaving the
     * scope usable for later launches.
     */
    private val scope = Job()
    /**
     * The main dispatcher keeps the delayed player state requests and their listener callbacks on
     * the UI thread.
     */
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.Main + scope }
    /**
     * One dialog instance is reused: connect shows it, and it is dismissed on a connection failure
     * or once a token arrives.
     */
    private val loadingDialog: LoadingDialogFragment by lazy { LoadingDialogFragment() }

    val preferences = PlayerPreferences(context)

    /**
     * Set only for activities that implement PlayerHost; dialogs, toasts and sign-in all need it,
     * and most methods return early while it is null.
     */
    var activity: AppCompatActivity? = null
        private set

    /**
     * Public because PlayerStateListener checks both fields before each poll.
     */
    var appRemote: SpotifyAppRemote? = null
    var playerApi: PlayerApi? = null
    private var capabilities: Capabilities? = null
    /**
     * Set by playEntry when it has to connect first; cleared by onResult, which then replays the
     * entry, or by onFailure, which drops it.
     */
    private var waitingForConnection = false
    /**
     * When true, onEvent does not pause for a track outside musicList. skipNext sets it for type
     * 0, and it is reset when a listed track plays or when playEntry gets a different list.
     */
    private var suppressStop = false

    /**
     * The entry being played; skipNext, skipPrevious and onEvent read it and may move its music.
     */
    private var entry: SpotifyEntry? = null

    var listener: PlayerEventListener? = null
    var progressListener: SpotifyStateListener? = null
    var errorListener: SpotifyPlaybackListener? = null

    /**
     * Registering on the Application delivers callbacks for every activity, which is how the
     * PlayerHost activity is found.
     */
    init {
        val applicationContext = context.applicationContext as Application
        applicationContext.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Only the recorded host ends the session: playback is paused, the remote is disconnected and
     * the activity is forgotten, so later calls return early.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is PlayerHost && activity == this.activity) {
            pausePlayback()
            SpotifyAppRemote.disconnect(appRemote)
            this.activity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is PlayerHost) {
            // A PlayerHost activity is expected to be an AppCompatActivity; any other type makes
            // this cast throw.
            this.activity = activity as AppCompatActivity?
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onConnected(appRemote: SpotifyAppRemote) {
        // The host went away while connecting, so the new connection is closed and not kept.
        if (activity == null) {
            SpotifyAppRemote.disconnect(appRemote)
            return
        }

        this.appRemote = appRemote
        this.playerApi = appRemote.playerApi
        // Sign-in runs on every successful connection, in parallel with the capabilities request
        // below.
        startAuthorization()

        // The capabilities reply goes to onResult.
        appRemote.userApi.capabilities.setResultCallback(this)
    }

    /**
     * Reached from the App Remote connection and also called directly by connect and
     * onActivityResult. A NotLoggedInException only restarts sign-in. Every other failure
     * dismisses the loading dialog, shows the linking error dialog and reports a SpotifyError.
     */
    override fun onFailure(throwable: Throwable) {
        if (activity != null) {
            if (throwable is NotLoggedInException) {
                startAuthorization()
            } else if (throwable is UserNotAuthorizedException) {
                loadingDialog.dismiss()
                val errorDialog = PlatformLinkingErrorDialogFragment()
                errorDialog.show(activity!!.supportFragmentManager, "error_platform_linking")

                errorListener?.onError(SpotifyError.PlatformLinking)
            } else if (throwable is CouldNotFindSpotifyApp) {
                loadingDialog.dismiss()
                val errorDialog = PlatformLinkingErrorDialogFragment()
                errorDialog.show(activity!!.supportFragmentManager, "error_platform_linking")

                // The Play Store page for the Spotify app is opened so the user can install it.
                val getIntent = Intent(
                        Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.spotify.music")
                )
                // Limiting the intent to the store package keeps a browser from handling it.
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

        // Cleared even with no activity, so an entry queued by playEntry is not replayed after a
        // failed connection.
        waitingForConnection = false
    }

    /**
     * Asks for a token with the listed scopes by starting the auth library's LoginActivity with
     * the request bundled under EXTRA_AUTH_REQUEST. The answer comes back to the host activity
     * under REQUEST_CODE.
     */
    private fun startAuthorization() {
        val currentActivity = activity ?: return

        val dto = AuthorizationRequest.Builder(CLIENT_ID, AuthorizationResponse.Type.TOKEN, REDIRECT_URI)
                .setScopes(arrayOf("user-read-email", "playlist-read-private", "playlist-read-collaborative", "playlist-modify-private", "playlist-modify-public"))
                .build()

        val bundle = Bundle()
        bundle.putParcelable("request", dto)
        val intent = Intent(currentActivity, LoginActivity::class.java)
        intent.putExtra("EXTRA_AUTH_REQUEST", bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        currentActivity.startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * The answer of the sign-in that startAuthorization opened, as Spotify's auth library hands it
     * to the host activity: a token links the user, anything else fails as an unauthorised user.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other requests of the host activity are ignored.
        if (requestCode != REQUEST_CODE) return
        val response = AuthorizationClient.getResponse(resultCode, data)
        // Any answer other than a token, including an error or a cancel, takes the
        // UserNotAuthorizedException path of onFailure.
        if (response.type != AuthorizationResponse.Type.TOKEN) return onFailure(UserNotAuthorizedException())
        if (loadingDialog.isAdded) loadingDialog.dismiss()
        // The token is kept in the player preferences under spotify_user_token; apply writes it in
        // the background.
        preferences.sharedPreferences.edit().putString("spotify_user_token", response.accessToken).apply()
    }

    fun connect() {
        val currentActivity = activity ?: return

        if (!loadingDialog.isAdded) {
            loadingDialog.show(currentActivity.supportFragmentManager, "loading")
        }
        SpotifyAppRemote.setDebugMode(true)

        // Drop any previous connection before opening a new one
        SpotifyAppRemote.disconnect(appRemote)

        // showAuthView(true) lets App Remote show its own authorisation screen while connecting.
        val params = ConnectionParams.Builder(CLIENT_ID).setRedirectUri(REDIRECT_URI).showAuthView(true).build()

        // Checked before connecting so that a missing app goes straight to the install prompt in
        // onFailure.
        if (!SpotifyAppRemote.isSpotifyInstalled(currentActivity)) {
            onFailure(CouldNotFindSpotifyApp())
            return
        }
        // The outcome reaches this controller through onConnected or onFailure.
        SpotifyAppRemote.connect(currentActivity, params, this)
    }

    fun playEntry(entry: SpotifyEntry) {
        // A list that differs by equality counts as a new one and clears any suppression left by
        // skipNext.
        if (entry.musicList != this.entry?.musicList) {
            suppressStop = false
        }

        this.entry = entry

        // getPackageInfo throws NameNotFoundException when the package is absent, which leaves the
        // flag false.
        val spotifyPackage = "com.spotify.music"
        var isSpotifyInstalled = false
        try {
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

        // An invalid entry also pauses what Spotify is playing, so the old track does not go on
        // under an error.
        if (!isValidEntry(entry)) {
            if (appRemote != null && playerApi != null) {
                playerApi!!.pause()
            }

            Toast.makeText(activity, "Spotify invalid entry", Toast.LENGTH_LONG).show()

            errorListener?.onError(SpotifyError.InvalidEntry)
            return
        }

        // The entry is already stored; it plays once the connection's capabilities arrive (onResult).
        if (appRemote == null || !appRemote!!.isConnected) {
            waitingForConnection = true
            connect()
            return
        }

        // Capabilities are only known after onResult; until then, or for a user without on-demand
        // playback, nothing is played.
        if (capabilities == null || !capabilities!!.canPlayOnDemand) {
            Toast.makeText(activity, "Spotify user cannot play on demand", Toast.LENGTH_LONG).show()
            errorListener?.onError(SpotifyError.CannotPlayOnDemand)
            return
        }

        // Type 0 plays the track id itself. Type 1 starts the playlist at the position of music in
        // musicList, so for a musicList of A, B, C with music B, this is skipToIndex(playlistId,
        // 1).
        if (entry.type == 0) {
            if (appRemote != null && playerApi != null) {
                playerApi!!.play(entry.music.spotifyId ?: "")
            }
        } else if (entry.type == 1) {
            if (appRemote != null && playerApi != null) {
                val musicId = entry.music.spotifyPlaylistId
                // indexOf gives -1 when music is not in musicList.
                val skipIndex = entry.musicList.indexOf(entry.music)
                playerApi!!.skipToIndex(musicId ?: "", skipIndex)
            }
        }
    }

    /**
     * Type 0 steps through musicList locally and replays through playEntry. Type 1 leaves the step
     * to Spotify, and onEvent then moves entry.music to the track that is reported.
     */
    fun skipNext() {
        if (entry != null) {
            if (entry!!.type == 0) {
                // While the new track loads, Spotify may still report the old one as playing, and
                // onEvent must not pause for it.
                suppressStop = true

                val currentIndex = entry!!.musicList.indexOf(entry!!.music)
                // With 3 tracks and music at index 2, getNextIndex gives 0. A music that is not
                // found, at index -1, also gives 0.
                entry!!.music = entry!!.musicList[getNextIndex(currentIndex, entry!!.musicList.size)]
                playEntry(entry!!)
            } else if (entry!!.type == 1) {
                if (appRemote != null && appRemote!!.isConnected) {
                    if (appRemote != null && playerApi != null) {
                        playerApi!!.skipNext()
                    }
                }
            }
        }
    }

    // Wraps around to the first track after the last one
    private fun getNextIndex(i: Int, listSize: Int): Int {
        val next = i + 1
        return if (next in 0 until listSize) next else 0
    }

    // Wraps around to the last track before the first one
    private fun getPreviousIndex(i: Int, listSize: Int): Int {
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
                if (appRemote != null && appRemote!!.isConnected) {
                    if (appRemote != null && playerApi != null) {
                        playerApi!!.skipPrevious()
                    }
                }
            }
        }
    }

    /**
     * Does nothing, not even the onStop callback, unless the remote is connected.
     */
    fun pausePlayback() {
        if (appRemote != null && appRemote!!.isConnected) {
            if (appRemote != null && playerApi != null) {
                playerApi!!.pause()
            }
            if (entry != null) {
                listener?.onStop(entry!!.music)
            }
        }
    }

    /**
     * Runs for each player state pushed by the subscription that onResult sets up. A playing track
     * has to match the spotifyId of an item in musicList, or playback is paused.
     */
    override fun onEvent(playerState: PlayerState?) {
        if (playerState != null && playerState.track != null && entry != null) {
            if (!playerState.isPaused) {
                val currentList = entry!!.musicList
                when (entry!!.type) {
                    0 -> {
                        // A match only confirms that the track belongs to the list; onPlay still
                        // gets entry.music, which is already the chosen track for type 0.
                        val entryIndex = currentList.indexOfFirst { it.spotifyId == playerState.track.uri }

                        if (entryIndex != -1) {
                            suppressStop = false

                            listener?.onPlay(entry!!.music)
                            progressListener?.onProgress(SeekEntity(playerState.track.duration.toInt(), playerState.playbackPosition.toInt()))
                        } else {
                            // A track outside the list is paused unless skipNext has just switched
                            // tracks.
                            if (!suppressStop) {
                                pausePlayback()
                            }
                            return
                        }
                    }
                    1 -> {
                        val playlistIndex = currentList.indexOfFirst { it.spotifyId == playerState.track.uri }

                        if (playlistIndex != -1) {
                            // Spotify's own skips inside the playlist become the current music
                            // here, so skipNext and skipPrevious of type 1 keep entry up to date.
                            val newPlaylistEntry = currentList.first { it.spotifyId == playerState.track.uri }
                            entry!!.music = newPlaylistEntry
                            listener?.onPlay(newPlaylistEntry)
                            progressListener?.onProgress(SeekEntity(playerState.track.duration.toInt(), playerState.playbackPosition.toInt()))
                        } else {
                            pausePlayback()
                            // Polling is stopped as well, because the reported track is outside
                            // the list.
                            scope.cancelChildren()
                            return
                        }
                    }
                    else -> return
                }

                // Restart polling the playback position
                scope.cancelChildren()
                launch {
                    delay(500)
                    if (appRemote != null && playerApi != null) {
                        playerApi!!.playerState.setResultCallback(PlayerStateListener(this@SpotifyController))
                    }
                }
            } else {
                // A pause reports the last position once and stops polling until playback resumes.
                listener?.onPause(entry!!.music)
                progressListener?.onProgress(SeekEntity(playerState.track.duration.toInt(), playerState.playbackPosition.toInt()))
                scope.cancelChildren()
            }
        }
    }

    /**
     * The reply to the capabilities request made in onConnected. The player state subscription is
     * opened only when the user can play on demand; otherwise the replayed entry ends in
     * CannotPlayOnDemand.
     */
    override fun onResult(o: Capabilities?) {
        capabilities = o
        if (capabilities != null && capabilities!!.canPlayOnDemand) {
            if (appRemote != null && playerApi != null) {
                playerApi!!.subscribeToPlayerState().setEventCallback(this)
            }
        }
        // An entry played while the remote was connecting plays once the connection is ready.
        if (waitingForConnection) {
            waitingForConnection = false
            entry?.let { playEntry(it) }
        }
    }

    companion object {
        const val CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID"
        /**
         * Used both for the App Remote connection and for the sign-in request.
         */
        const val REDIRECT_URI = "testschema://callback"

        /**
         * Tells this controller's sign-in result apart from other results of the host activity.
         */
        private const val REQUEST_CODE = 102

        // An entry needs a track id, and a playlist id as well when it is a playlist
        @JvmStatic
        fun isValidEntry(entry: SpotifyEntry): Boolean =
                !entry.music.spotifyId.isNullOrEmpty() &&
                        (entry.type == 1 && !entry.music.spotifyPlaylistId.isNullOrEmpty() || entry.type == 0)
    }
}
