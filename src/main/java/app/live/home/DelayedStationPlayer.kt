/*
 * Runnable that scrolls the live fragment to the station after the given index.
 */
package app.live.home

import com.nordetor.radio.presentation.home.live.LiveFragment

class DelayedStationPlayer(
    private val fragment: LiveFragment,
    private val index: Int,
) : Runnable {
    override fun run() {
        fragment.scrollToStation(index + 1, isUserDragging = false)
    }
}
