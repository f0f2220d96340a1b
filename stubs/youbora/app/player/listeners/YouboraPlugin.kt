// Stand-in for the Youbora (NPAW) player adapter for a Triton player (not served here): the player
// it watches, the listeners set on it, and whether it was stopped. It reports nothing.
package app.player.listeners

import app.sbm.BasePlayer
import app.sbm.MediaPlayer2

class YouboraPlugin(val player: MediaPlayer2) {
    var stateListener: BasePlayer.PlayerStateListener? = null
    var errorListener: BasePlayer.PlayerErrorListener? = null
    var cueListener: BasePlayer.PlayerCueListener? = null
    var stopped = false

    fun stop() {
        stopped = true
    }
}
