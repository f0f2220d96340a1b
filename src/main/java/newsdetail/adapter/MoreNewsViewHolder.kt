/*
 * Holds the related-news row; at creation the inner list gets an empty list until the adapter
 * binds real items.
 */
package newsdetail.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import app.favourites.LayoutViewHolder
import app.ui.binding.MoreItemBinding

class MoreNewsViewHolder(val binding: MoreItemBinding) :
    LayoutViewHolder(binding.root as ConstraintLayout) {
    init {
        binding.rvMoreNews.updateNews(listOf())
    }
}
