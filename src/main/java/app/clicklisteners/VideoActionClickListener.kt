/*
 * Handles a tap on one contextual menu option for a video entry, chosen by the holder's item type,
 * then reports it to the adapter's listener.
 */
package app.clicklisteners

import android.view.View
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.prisaradio.replicapp.loscuarenta.R

class VideoActionClickListener(val v: ContextualPlaylistAdapter.ContextualViewHolder,
                               val adapter: ContextualPlaylistAdapter, val entry: ContextualPlaylistDialogViewEntry.ItemVideo) : View.OnClickListener {
    override fun onClick(item: View) {
        // For fav, the state returned by applyFavourite is kept in favouriteSelectedE for the next
        // tap.
        when (v.item.type) {
            "car_mode" -> adapter.listener?.onItemTapped(entry.itemVideo)

            "fav" -> adapter.favouriteSelectedE = v.applyFavourite(
                entry.itemVideo,
                adapter.favouriteSelectedE, R.string.title_fav_unselected, R.string.title_fav_selected
            )

            "share" -> {
                val x = entry.itemVideo
                // The shared media link is urlVideo, with the image URL alongside.
                v.share(v.itemView.resources.getString(R.string.share_video, x.titleItem), x.urlVideo, x.urlImg)
                adapter.analyticsManager.trackShare(mediaContent = x.titleItem,
                idReferenceMedia = x.idNordetor,
                programDisplay = x.titlePrincipal)
            }

            "watch_video" -> {
                // watch_video hides the dialog image and shows favouriteView on the holder's
                // binding; nothing in this listener restores them.
                val binding = v.binding
                binding.ivContextualDialog.visibility = View.GONE
                binding.favouriteView.visibility = View.VISIBLE
            }
        }
        // Runs after every option type with the adapter's current voted flag.
        adapter.listener?.onItemAction(v.item, entry.itemVideo, adapter.voted)
    }
}
