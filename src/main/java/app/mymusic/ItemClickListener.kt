package app.mymusic

import android.view.View
import app.currentprogram.SearchItemViewEntity
import app.items.AudioListItem
import app.ui.binding.MyMusicSectionItemBinding
import com.nordetor.radio.presentation.search.SearchResultsAdapter

/**
 * `type` fixes which classes `host` and `item` must be. A mismatch fails with ClassCastException
 * on click.
 */
class ItemClickListener(
    private val type: Int,
    private val host: Any,
    private val item: Any
):
    View.OnClickListener{
    override fun onClick(v: View) {
        when (type) {
            // Passes the search result on as the adapter's own item click does. Nothing happens if
            // no listener is set.
            1 -> (host as SearchResultsAdapter).listener?.onItemClicked(item as SearchItemViewEntity)
            0 -> (host as MyMusicSectionItemBinding).run {
                // Type 0 is the favourite icon of a My Music row and removes that row's item from
                // favourites.
                favouriteView.removeFavourite(item as AudioListItem)
            }
        }
    }
}
