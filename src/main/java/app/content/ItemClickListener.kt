/*
 * Handles taps on audio rows. Kind 0 forwards a ContentAdapter entity as "audio", while any other
 * kind turns a SearchItemViewEntity into a podcast detail item and passes it on with the adapter's
 * favourites flags.
 */
package app.content

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.currentprogram.SearchItemViewEntity
import app.items.AudioListItem
import app.items.ComponentEntity
import com.nordetor.radio.presentation.search.SearchResultsAdapter

// kind 0: header item of a ContentAdapter; any other kind: audio result of a SearchResultsAdapter
class ItemClickListener(
    val target: RecyclerView.Adapter<*>,
    val item: Parcelable,
    val kind: Int,
) : View.OnClickListener {
    /**
     * v is not used; target and item must be the adapter and entity pair that matches kind, or the
     * casts throw.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter: ContentAdapter = target as ContentAdapter
                val itemEntity: ComponentEntity = item as ComponentEntity
                adapter.listener?.onItemSelected(itemEntity, "audio")
            }
            else -> {
                val adapter: SearchResultsAdapter = target as SearchResultsAdapter
                val itemEntity: SearchItemViewEntity = item as SearchItemViewEntity
                with(itemEntity) {
                    // The arguments are positional, so their order must follow the constructor; a
                    // null urlImage becomes an empty string.
                    val audioListItem = AudioListItem.ItemsPodcastDetailViewEntity(
                        urlImage.orEmpty(), title6, title5, title7, "", urlAudio,
                        "pm", origin, duration, idAm, idS, idNordetor, title3,
                        title4, typeItem, ""
                    )
                    adapter.listener?.onAudioSelected(audioListItem, adapter.favouritesEnabled, adapter.favouritesForced)
                }
            }
        }
    }
}
