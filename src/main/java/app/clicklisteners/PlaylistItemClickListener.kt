/*
 * Routes a click by kind. Kind 0 runs a contextual menu option for a podcast entry, including a
 * download option handed to the holder's presenter. Kind 1 toggles a podcast detail row's
 * favourite state, and any other kind forwards a podcast entity and group id to the music
 * adapter's listener. The untyped fields are cast on each click, so they must match the kind or a
 * ClassCastException is thrown.
 */
package app.clicklisteners

import android.view.View
import app.download.model.MyMusicAdapter
import app.download.progress.DownloadActionViewManager
import app.feed.ui.PodcastDetailAdapter
import app.items.AudioListItem
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.prisaradio.replicapp.loscuarenta.R

// kind selects which click behaviour is applied to the held objects
class PlaylistItemClickListener(val kind: Int, val invoker: Any?, val target: Any?, val payload: Any?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // This local v shadows the clicked View and refers to the view holder within this
                // branch.
                val v = invoker as ContextualPlaylistAdapter.ContextualViewHolder
                val adapter = target as ContextualPlaylistAdapter
                val entry = payload as ContextualPlaylistDialogViewEntry.ItemPodcast
                // Handles car_mode, fav (state kept in favouriteSelectedC), share and download.
                // download casts the holder's presenter to DownloadActionViewManager and calls
                // doAction. Any other type only reaches onItemAction.
                when (v.item.type) {
                    "car_mode" -> adapter.listener?.onItemTapped(entry.itemPodcast)

                    "fav" -> adapter.favouriteSelectedC = v.applyFavourite(
                        entry.itemPodcast,
                        adapter.favouriteSelectedC, R.string.title_fav_unselected, R.string.title_fav_selected
                    )

                    "share" -> {
                        val i = entry.itemPodcast
                        // Share text puts the podcast main title before the item title; analytics
                        // marks player aod and type audio.
                        v.share(v.itemView.resources.getString(R.string.share_podcast, i.titlePrincipal, i.titleItem), i.urlAudio, i.urlImg)
                        adapter.analyticsManager.trackShare(
                            mediaContent = i.titleItem,
                            idReferenceMedia = i.idNordetor,
                            programDisplay = i.titlePrincipal,
                            mediaPlayer = "aod",
                            mediaType = "audio"
                        )
                    }

                    "download" -> (v.presenter as DownloadActionViewManager).doAction()
                }
                // Runs after every option type with the adapter's current voted flag.
                adapter.listener?.onItemAction(v.item, entry.itemPodcast, adapter.voted)
            }
            1 -> {
                val i = invoker as PodcastDetailAdapter
                val item = target as AudioListItem
                // The holder is only used to supply a Context when adding a favourite.
                val v = payload as PodcastDetailAdapter.PodcastItemHolder
                val favouriteManager = i.favouritesManager
                // An item already in favourites is removed on tap, otherwise it is added.
                if (favouriteManager.isFavourite(item))
                    favouriteManager.removeFavourite(item)
                else
                    favouriteManager.addFavourite(item, v.itemView.context)
            }
            else -> {
                // Reached by every kind other than 0 and 1; the group id is passed through
                // unchanged.
                val p = invoker as MyMusicAdapter
                val i = target as AudioListItem.ItemsPodcastViewEntity
                val groupId = payload as String
                p.listener?.onItemSelected(i, groupId)
            }
        }
    }
}
