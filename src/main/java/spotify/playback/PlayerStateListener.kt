/*
 * Polls Spotify's player state about every 500 ms: each reply goes to the controller's
 * progressListener as a duration/position SeekEntity, and then a new listener is registered. The
 * delays run as children of the controller's Job, so the controller's cancelChildren stops the
 * loop.
 */
package spotify.playback

import com.spotify.protocol.client.CallResult
import com.spotify.protocol.types.PlayerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.feed.model.SeekEntity

class PlayerStateListener(val controller: SpotifyController) : CallResult.ResultCallback<PlayerState> {
    override fun onResult(obj: PlayerState?) {
        val any = obj as PlayerState

        controller.progressListener?.onProgress(SeekEntity(any.track.duration.toInt(), any.playbackPosition.toInt()))

        controller.launch {
            delay(500)
            if (controller.appRemote != null && controller.playerApi != null) {
                controller.playerApi!!.playerState.setResultCallback(PlayerStateListener(controller))
            }
        }
    }
}
