/*
 * A FrameLayout that keeps focus on its current view for vertical moves: up and down searches
 * return the focused view itself, while other directions, or searches with nothing focused, use
 * the normal search.
 */
package io.didomi.sdk.view.ctv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

internal class FocusContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    override fun focusSearch(focused: View?, direction: Int): View? {
        if (focused != null) {
            if (direction == FOCUS_DOWN || direction == FOCUS_UP) {
                return focused
            }
        }

        return super.focusSearch(focused, direction)
    }
}
