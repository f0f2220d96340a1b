/*
 * Wraps the web content row binding; the adapter attaches a click handler to its titleText view on
 * every bind.
 */
package newsdetail.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import app.favourites.LayoutViewHolder
import app.ui.binding.RecyclerEventsBinding

class WebContentViewHolder(val binding: RecyclerEventsBinding) :
    LayoutViewHolder(binding.root as ConstraintLayout) {

    companion object {
        const val initialValue = 0
    }
}
