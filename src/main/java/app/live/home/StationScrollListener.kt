/*
 * Scroll listener for the snapping live station list that turns scroll states into player
 * visibility changes and station selection. Each state change finds the snapped item through the
 * fragment's snap helper and reads its position. The fragment's mode holds the last selected
 * position, or -1 while the user drags, and scrollPosition holds the position last settled on.
 * Together they decide whether settling re-selects a station or hides the player.
 */
package app.live.home

import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.home.live.LiveFragment
import adapters.LiveRadioAdapter

class StationScrollListener(
    private val fragment: LiveFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val b = fragment
        // Any failure here is swallowed, such as a missing layout manager, a missing snap view or
        // another adapter type, so that scroll event does nothing.
        runCatching {
            val layoutManager = recyclerView.layoutManager!!
            val adapter = recyclerView.adapter as LiveRadioAdapter
            val snapView = b.snapHelper.findSnapView(layoutManager)!!
            val position = layoutManager.getPosition(snapView)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // The first and last items are never left snapped; move back inside the list.
                    if (adapter.itemCount > 2 && position == 0) {
                        recyclerView.smoothScrollToPosition(1)
                    } else if (adapter.itemCount > 2 && position == adapter.itemCount - 1) {
                        recyclerView.smoothScrollToPosition(position - 1)
                    } else if (adapter.itemCount > 2 && position != b.mode) {
                        b.mode = position
                        b.scrollPosition = position
                        b.setPlayerVisible(true)
                        val station = adapter.getStation(position)
                        station?.let { s ->
                            val vm = b.getViewModel()
                            vm.selectStation(s, position)
                            b.updateTitle(s.stationName)
                            vm.nextStationChanged = true
                            // The next-station flag is set before autoPlayIfNeeded is called.
                            vm.autoPlayIfNeeded()
                        }
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    b.mode = -1
                    // Only inner positions hide the player, never the two edge items.
                    if (1 <= position && position < adapter.itemCount - 1) {
                        b.setPlayerVisible(false)
                    }
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    // A fling that ends on the station already settled on keeps the player shown.
                    if (1 <= position && position < adapter.itemCount - 1 && position != b.scrollPosition) {
                        b.setPlayerVisible(false)
                    }
                }
            }
        }
    }
}
