/*
 * Branches on type when clicked. Type 0 toggles a video entry's favourite status through the
 * search results adapter's favouritesManager. Every other type casts its arguments to fixed types
 * and passes them, with the clicked view, to rb_2.o0.
 */
package app.search.navigation

import android.os.Parcelable
import android.view.View
import android.widget.Button
import com.nordetor.radio.presentation.search.SearchResultsAdapter
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.rb_2
import app.items.AudioListItem

class ItemClickListener(val type: Int, val item: Parcelable, val adapter: Any, val holder: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                with(adapter as SearchResultsAdapter) {
                    val videoHolder = holder as SearchResultsAdapter.VideoViewHolder

                    // Adds the item when it is not yet a favourite and removes it otherwise;
                    // adding also uses the video holder's context. Arguments of the wrong type
                    // throw ClassCastException.
                    if (!favouritesManager.isFavourite(item as AudioListItem.ItemsVideoViewEntity)) {
                        favouritesManager.addFavourite(item, videoHolder.itemView.context)
                    } else {
                        favouritesManager.removeFavourite(item)
                    }

                }

            }
            else ->
            {
                rb_2.o0(adapter as rb_2, item as PurposeCategory, holder as Button, view)

            }


        }

    }
}
