/*
 * Works like ItemClickListener but for podcast rows. Type 0 toggles an AudioListItem's favourite
 * status through the adapter's favouritesManager, using the podcast holder's context when adding.
 * Any other type passes its cast arguments and the clicked view to f9_2.c.
 */
package app.search.navigation

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.nordetor.radio.presentation.search.SearchResultsAdapter
import io.didomi.sdk.f9_2
import io.didomi.sdk.p9_2
import app.items.AudioListItem

class MultiClickListener(val type: Int, val adapter: Any, val item: Any, val holder: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                with(adapter as SearchResultsAdapter) {
                    val podcastHolder = holder as SearchResultsAdapter.PodcastViewHolder

                    if (!favouritesManager.isFavourite(item as AudioListItem)) {
                        favouritesManager.addFavourite(item, podcastHolder.itemView.context)
                    } else {
                        favouritesManager.removeFavourite(item)
                    }

                }

            }
            else ->
            {
                // In this branch, adapter must be an AppCompatButton, item an f9_2 and holder a
                // p9_2.a_2; any other type throws on the cast.
                f9_2.c(adapter as AppCompatButton, item as f9_2, holder as p9_2.a_2, view)

            }


        }
    }
}
