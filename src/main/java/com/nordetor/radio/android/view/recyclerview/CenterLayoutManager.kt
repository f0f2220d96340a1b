/*
 * Horizontal linear layout manager whose smooth scrolls stop with the target item centered in the
 * RecyclerView instead of at an edge. smoothScrollToPosition starts a CenterSmoothScroller for the
 * requested position. That scroller sets the scroll speed from screen density and works out the
 * final offset by comparing centers.
 */
package com.nordetor.radio.android.view.recyclerview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A [LinearLayoutManager] that tries to keep the focused item centered in the screen.
 */
class CenterLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    // =================================================================================================================
    // Variables
    private val MILLISECONDS_PER_INCH = 200f

    // =================================================================================================================
    // Overrides
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        scrollVerticallyBy(0, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // Requests for position 0 or below start no scroll at all, so the list is not moved back
        // to its first item this way.
        if (position > 0) {
            startSmoothScroll(CenterSmoothScroller(recyclerView.context).apply { targetPosition = position })
        }
    }

    // =================================================================================================================
    // Private
    private inner class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Returns milliseconds per pixel; on a 400 dpi screen this is 200 / 400 = 0.5 ms, so a
            // 1000 px scroll takes about 500 ms.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // The returned distance moves the item's center onto the box's center. For example,
            // view 100..300 has center 200 and box 0..1080 has center 540, so dt = 340 and the
            // snap preference is ignored.
            val viewCenter: Int = viewStart + (viewEnd - viewStart) / 2
            val boxCenter: Int = boxStart + (boxEnd - boxStart) / 2
            return boxCenter - viewCenter
        }
    }
}
