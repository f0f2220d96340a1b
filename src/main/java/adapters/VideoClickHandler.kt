/*
 * Routes a click to one of four actions chosen by clickType, casting owner and data to the types
 * that action needs, so the caller must pass a matching pair. An unlisted type does nothing.
 */
package adapters

import android.view.View
import app.feed.ui.PodcastDetailAdapter
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items2.SelectableItem
import app.privacy.ui.PrivacyPreferenceOppositeAdapter
import app.ui.binding.MyMusicSectionItemBinding

class VideoClickHandler(
    private val clickType: Int,
    private val owner: Any,
    private val data: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> (owner as VideoAdapter).listener?.onVideoClick(data as ItemsVideoViewEntity)
            1 -> {
                val videoAdapter = owner as PodcastDetailAdapter
                videoAdapter.listener?.onPodcastFavouriteClicked(data as ItemsVideoViewEntity)
            }
            // Here owner is a binding, and the favourite is removed directly through its
            // favouriteView rather than through a listener.
            2 -> (owner as MyMusicSectionItemBinding).favouriteView.removeFavourite(data as ItemsPodcastDetailViewEntity)
            3 -> {
                val user = data as SelectableItem
                (owner as PrivacyPreferenceOppositeAdapter).listener?.onCheckedChanged(user.description.contains("p=5"))
            }
        }
    }
}
