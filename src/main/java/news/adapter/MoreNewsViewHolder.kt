/*
 * Keeps the inflated row binding so the adapter can reach the row's views, and sets VIEW_TYPE to
 * zero.
 */
package news.adapter

import app.ui.binding.MoreNewsItemBinding
import app.favourites.LayoutViewHolder

class MoreNewsViewHolder(val binding: MoreNewsItemBinding) :
    LayoutViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
