/*
 * Reports the player's duration and position to the progress listener, then waits 500 ms and
 * starts a new run if playback continues, so updates repeat until playing stops.
 */
package app.player.listeners

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.sbm.MediaPlayer2
import app.feed.model.SeekEntity

class SeekableStartCoroutine constructor(private val player: PlaybackController, val sbmPlayer: MediaPlayer2) {

    suspend fun run() {
        val listener = player.progressListener
        listener?.onTrack(SeekEntity(sbmPlayer.duration, sbmPlayer.position))
        delay(500)
        val mediaPlayer = player.player ?: return
        if (mediaPlayer.isPlaying()) {
            // Each run replaces the job stored in preloadJob.
            player.preloadJob = player.launch {
                SeekableStartCoroutine(player, mediaPlayer).run()
            }
        }
    }
}
