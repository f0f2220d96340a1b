package spotify.playback

import com.spotify.protocol.types.PlayerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.feed.model.SeekEntity
import protocol.SpotifyResult

class PlayerStateListener(val controller: SpotifyController) : SpotifyResult.Callback {
    override fun onResult(obj: Any?) {
        // A null result throws here because the cast is to a non-null type.
        val any = obj as PlayerState

        controller.progressListener?.onProgress(SeekEntity(any.track.duration.toInt(), any.playbackPosition.toInt()))

        // The next poll runs 500 ms later on the controller's scope, so the controller's
        // cancelChildren stops this chain.
        controller.launch {
            delay(500)
            if (controller.appRemote != null && controller.appRemote!!.sessionHandler != null) {
                val stateResult = controller.appRemote!!.sessionHandler!!.client.callResult(PlayerState::class.java, "com.spotify.get_player_state")
                if (stateResult != null) {
                    stateResult.callback = PlayerStateListener(controller)
                    val pending = stateResult.pendingResult
                    if (pending != null && pending.isDone()) {
                        stateResult.deliverResult()
                    }
                }
            }
        }
    }
}
