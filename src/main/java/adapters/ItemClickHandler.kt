/*
 * Handles taps for two screens, chosen by method: 0 for a podcast detail row, and any other value
 * for the vote control of the maximized player. For a row with a matching destination, the handler
 * notifies the adapter's listener, sets the player's current item and queue from the adapter, and
 * plays a MediaItem.Podcast built from the tapped entry and the whole list. Other destinations do
 * nothing. For the vote control, the placeholder is shown and the votes view is hidden, and then a
 * vote is either registered or the player state is emitted again.
 */
package adapters

import android.view.View
import com.nordetor.radio.databinding.FragmentMaximizedPlayerBinding
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import app.items.AudioListItem
import app.mappers.EntityFactory
import app.media2.MediaItem
import java.util.Locale

// Shared click listener; `method` selects which click action runs.
class ItemClickHandler(
    val method: Int,
    val target: Any,
    val payload: Any
): View.OnClickListener {

    override fun onClick(view: View) {
        if (this.method == 0) {
            val holder = target as PodcastAudioAdapter.PodcastAudioViewHolder
            val pa = payload as AudioListItem.ItemsPodcastDetailViewEntity
            // Only "pm" destinations start playback
            if (pa.firebaseDestination.lowercase(Locale.ROOT) == "pm") {
                val ad = holder.adapter
                var listener = ad.listener
                if (listener != null) {
                    listener.onItemSelected(ad.component, pa)
                }
                val player = ad.player
                player.currentItem = pa
                val items = ad.items
                player.setItems(items)
                val podcasts = items.map { entry ->
                    EntityFactory.toDetailPodcastEntity(entry, pa.nordetorCardId)
                }
                val podcast = EntityFactory.toDetailPodcastEntity(pa)
                player.playEntry(MediaItem.Podcast(podcast, podcasts))
            }
        } else {
            val binding = target as FragmentMaximizedPlayerBinding
            val fragment = payload as MaximizedPlayerFragment
            binding.votesPlaceholder.visibility = View.VISIBLE
            val votesView = binding.votesView
            votesView.visibility = View.INVISIBLE
            val viewModel = fragment.viewModel
            val votesVisible = fragment.votesVisible
            if (votesVisible) {
                // When votes are visible, the voted-dialog flag is cleared and the vote is
                // registered on the view. Otherwise the flag is set and playerState is assigned to
                // state, so observers of state receive the change.
                viewModel.playerState.dialogShowVoted = false
                // The item must be an ItemsPlaylistViewEntity here, or the cast throws.
                votesView.registerVote(viewModel.playerState.item as AudioListItem.ItemsPlaylistViewEntity)
            } else {
                viewModel.playerState.dialogShowVoted = true
                viewModel.state.value = viewModel.playerState
            }
        }
    }
}
