/*
 * Handles a tap on one contextual menu option for a playlist entry, chosen by the holder's item
 * type, and then reports the action to the adapter's listener. Its collaborators are typed
 * constructor parameters rather than kind-cast fields. Besides car_mode, fav and share, it handles
 * a vote option that writes to the row's binding and flips the adapter's voted flag.
 */
package app.clicklisteners

import android.view.View
import app.ui.binding.ContextualItemBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.prisaradio.replicapp.loscuarenta.R

class PlaylistActionClickListener(val v: ContextualPlaylistAdapter.ContextualViewHolder,
                                  val adapter: ContextualPlaylistAdapter, val entry: ContextualPlaylistDialogViewEntry.ItemPlaylist, val binding: ContextualItemBinding) : View.OnClickListener {
    override fun onClick(item: View) {
        // For fav, entries of type allplaylist are favourited as they are. Other entries are first
        // converted by toItemData, called with the adapter as receiver scope, and the result is
        // kept in favouriteSelectedB.
        when (v.item.type) {
            "car_mode" -> adapter.listener?.onItemTapped(entry.itemPlaylist)

            "fav" -> adapter.favouriteSelectedB = v.applyFavourite(
                if (entry.type == "allplaylist") entry.itemPlaylist else with(adapter) { this@PlaylistActionClickListener.entry.itemPlaylist.toItemData() },
                adapter.favouriteSelectedB, R.string.title_fav_unselected, R.string.title_fav_selected
            )

            "vote" -> {
                // The vote is registered and the label changed only while voted is false; a second
                // tap only flips voted back to false.
                if (!adapter.voted) {
                    binding.votesView.registerVote(entry.itemPlaylist)
                    binding.tvContextualDialog.setText(R.string.title_vote_selected)
                }
                adapter.voted = !adapter.voted
            }

            "share" -> {
                val p = entry.itemPlaylist
                // Text depends on entry type: allplaylist uses the playlist title, and song_40
                // adds listPosition as text, so position 3 becomes "3". Any other type uses the
                // item title and main title.
                val text = when (entry.type) {
                    "allplaylist" -> v.itemView.resources.getString(R.string.share_playlist, p.titlePrincipal)
                    "song_40" -> v.itemView.resources.getString(
                        R.string.share_audio_los40,
                        p.titleItem, p.titlePrincipal, p.listPosition.toString())
                    else -> v.itemView.resources.getString(R.string.share_audio, p.titleItem, p.titlePrincipal)
                }
                v.share(text, p.urlAudio, p.urlImg)
                // Analytics records media type playlist with the item title as content.
                adapter.analyticsManager.trackShare(
                    mediaContent = p.titleItem,
                    idReferenceMedia = p.idNordetor,
                    programDisplay = p.titlePrincipal,
                    mediaType = "playlist"
                )
            }
        }
        // Runs for every option; in the vote case it comes after the flip, so the listener sees
        // the new voted value.
        adapter.listener?.onItemAction(v.item, entry.itemPlaylist, adapter.voted)
    }
}
