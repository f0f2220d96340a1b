/*
 * Wraps the header row binding so the adapter can reach its views; the root must be a
 * ConstraintLayout.
 */
package newsdetail.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import app.favourites.LayoutViewHolder
import app.ui.binding.HeaderItemBinding

class HeaderViewHolder(val binding: HeaderItemBinding) :
    LayoutViewHolder(binding.root as ConstraintLayout) {

    companion object {
        const val initialValue = 0
    }
}
