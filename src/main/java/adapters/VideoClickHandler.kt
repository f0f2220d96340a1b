package adapters

import android.view.View
import app.feed.ui.PodcastDetailAdapter
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items2.SelectableItem
import app.privacy.ui.PrivacyPreferenceOppositeAdapter
import app.ui.binding.MyMusicSectionItemBinding
import io.didomi.sdk.mf_2
import io.didomi.sdk.rf_2
import io.didomi.sdk.t8_2
import io.didomi.sdk.xf_2
import io.didomi.sdk.yb

/**
 * One listener class serves several owners. clickType decides which owner and data types are
 * expected, and a mismatched pair throws ClassCastException only when clicked.
 */
class VideoClickHandler(
    private val clickType: Int,
    private val owner: Any,
    private val data: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any value other than 0 to 4 falls through to the last branch.
        when (clickType) {
            0 -> (owner as VideoAdapter).listener?.onVideoClick(data as ItemsVideoViewEntity)
            1 -> {
                val videoAdapter = owner as PodcastDetailAdapter
                videoAdapter.listener?.onPodcastFavouriteClicked(data as ItemsVideoViewEntity)
            }
            2 -> (owner as MyMusicSectionItemBinding).favouriteView.bind(data as ItemsPodcastDetailViewEntity)
            3 -> {
                val user = data as SelectableItem
                (owner as PrivacyPreferenceOppositeAdapter).listener?.onCheckedChanged(user.description.contains("p=5"))
            }
            4 -> rf_2.b(owner as mf_2.a_2, data as xf_2.e_2, v)
            else -> yb.c(owner as yb, data as t8_2, v)
        }
    }
}
