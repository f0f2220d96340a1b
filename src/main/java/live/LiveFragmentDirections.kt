/*
 * Five NavDirections data classes, each pairing one fixed action id that leaves the live fragment
 * with a one-entry Bundle holding the destination's view entry. A caller builds one and hands it
 * to the NavController, which reads getActionId to choose the graph's edge and getArguments for
 * the destination. Two actions built from equal entries are equal.
 */
package live

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailFragmentViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R

/**
 * The live tab's navigation actions (live_graph), each with its destination's "entryArg".
 */
data class EventDetailAction(val entryArg: TypeEventDetailFragmentViewEntry.FirebaseDestination) : NavDirections {
    /**
     * The id must name an action reachable from the current destination in live_graph;
     * NavController.navigate throws otherwise.
     */
    override fun getActionId() = R.id.action_liveFragment_to_TypeEventDetailFragmentFragment
    /**
     * bundleOf chooses the put method from the entry's runtime type; the key must stay "entryArg"
     * because the destination reads it back by that name.
     */
    override fun getArguments(): Bundle = bundleOf("entryArg" to entryArg)
}

data class NewsDetailAction(val entryArg: TypeNewsDetailViewEntry.FirebaseDestination) : NavDirections {
    override fun getActionId() = R.id.action_liveFragment_to_TypeNewsDetailFragment
    override fun getArguments(): Bundle = bundleOf("entryArg" to entryArg)
}

data class PlaylistAction(val entryArg: TypePlaylistViewEntry.ItemEntry) : NavDirections {
    override fun getActionId() = R.id.action_liveFragment_to_TypePlaylistFragment
    override fun getArguments(): Bundle = bundleOf("entryArg" to entryArg)
}

data class PodcastDetailAction(val entryArg: DetailPodcastViewEntry.FirebaseDestination) : NavDirections {
    override fun getActionId() = R.id.action_liveFragment_to_DetailPodcastFragment
    override fun getArguments(): Bundle = bundleOf("entryArg" to entryArg)
}

data class VideoPlayerAction(val entryArg: VideoPlayerViewEntry.Video2) : NavDirections {
    override fun getActionId() = R.id.action_liveFragment_to_videoPlayerActivity
    override fun getArguments(): Bundle = bundleOf("entryArg" to entryArg)
}
