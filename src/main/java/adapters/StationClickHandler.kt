/*
 * One click listener shared by several lists. clickType picks the action, and owner and data are
 * cast to the types that action expects, so a caller must pass the matching pair. A mismatched
 * pair fails with a ClassCastException when clicked, not when the handler is built, and an
 * unlisted type does nothing.
 */
package adapters

import android.view.View
import android.widget.Toast
import app.content.model.LiveLocalStationData
import app.currentprogram.NewsDetailViewEntity
import app.currentprogram.PreferenceItemViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.platform.PlatformAdapter
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationAdapter.StationActionListener
import newsdetail.NewsDetailCallback

class StationClickHandler(
    private val clickType: Int,
    private val owner: Any?,
    private val data: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> (owner as LiveRadioAdapter).listener?.onStationClick((data as LiveRadioAdapter.StationItemViewHolder).adapterPosition)
            // Shows the item's name in a short toast, using the context of the view holder's
            // itemView.
            1 -> Toast.makeText(
                (owner as PlatformAdapter.PlatformViewHolder).itemView.context,
                (data as PreferenceItemViewEntity).name,
                Toast.LENGTH_SHORT
            ).show()
            // owner may be null, and then nothing happens.
            2 -> (owner as StationActionListener?)?.onLocalStationSelected((data as LiveLocalStationData).id)
            3 -> {
                // Builds a video entity from the detail's header fields. headerTitle fills two
                // slots, and a missing video URL or video type becomes an empty string.
                val item = data as NewsDetailViewEntity
                (owner as NewsDetailCallback?)?.onVideoClicked(
                    ItemsVideoViewEntity(
                        item.headerImage,
                        item.headerTitle,
                        item.headerTitle,
                        item.relatedName,
                        item.headerVideo?:"",
                        idNordetor = item.id,
                        typeVideo = item.headerVideoType?:"",
                        time = item.readTime,
                        date = item.headerDate
                    )
                )
            }
        }
    }
}
