package app.mymusic

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.currentprogram.SearchItemViewEntity
import app.items.AudioListItem
import app.ui.binding.MyMusicSectionItemBinding
import com.nordetor.radio.presentation.search.SearchResultsAdapter
import io.didomi.sdk.vh_2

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
            // Converts the search result into a PodcastEntity and passes the current search text
            // and type along. Nothing happens if no listener is set.
            1 -> (host as SearchResultsAdapter)?.run {
                val searchItem = item as SearchItemViewEntity
                listener?.onItemSelected(
                    AudioListItem.ItemsPodcastViewEntity(
                        searchItem.urlImage,
                        searchItem.title8,
                        searchItem.title6,
                        searchItem.title7,
                        "",
                        searchItem.urlAudio,
                        "pm",
                        searchItem.origin,
                        searchItem.duration,
                        searchItem.idAm,
                        searchItem.idS,
                        searchItem.idNordetor,
                        searchItem.title3,
                        searchItem.title4,
                        searchItem.typeItem,
                        searchItem.urlTfp
                    ),
                    searchText,
                    searchType
                )
            }
            0 -> (host as MyMusicSectionItemBinding).run {
                // Type 0 is the favourite icon of a My Music row and removes that row's item from
                // favourites.
                favouriteView.removeFavourite(item as AudioListItem)
            }
            else -> vh_2.o0(host as String, item as AppCompatButton, v)
        }
    }
}
