package player

import com.nordetor.radio.presentation.views.liveplayer.LivePlayerView

/**
 * Play and pause taps on the live player view, handed to the screen that hosts it.
 */
interface PlayerCallback {
    fun onPlayRequested(view: LivePlayerView)
    fun onPauseRequested(view: LivePlayerView)
}
