/*
 * Dispatches a click to one of four row behaviours chosen by kind. These are a contextual
 * audio-item menu, a favourite toggle on a podcast detail row, forwarding a podcast detail entry
 * with its group id, and copying a privacy checkbox into a selectable item. Each branch casts the
 * untyped fields to its expected types. It then ends in a call to the adapter's listener or its
 * favourites manager. Any kind outside 0 to 3 makes the click do nothing.
 */
package app.clicklisteners

import android.view.View
import app.download.model.MyMusicAdapter
import app.feed.ui.PodcastDetailAdapter
import app.items.AudioListItem
import app.items2.SelectableItem
import app.privacy.ui.PrivacyPreferenceOppositeAdapter
import app.ui.binding.PrivacyOppositeItemBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.prisaradio.replicapp.loscuarenta.R

// kind selects which click behaviour is applied to the held objects
class AudioActionClickListener(val kind: Int, val invoker: Any?, val target: Any?, val payload: Any?) : View.OnClickListener {
    /**
     * Kind 0 expects holder, adapter and Item. Kind 1 expects PodcastDetailAdapter, AudioListItem
     * and VideoItemHolder. Kind 2 expects MyMusicAdapter, ItemsPodcastDetailViewEntity and a
     * String group id. Kind 3 expects SelectableItem, PrivacyOppositeItemBinding and
     * PrivacyPreferenceOppositeAdapter.
     */
    override fun onClick(v: View) {
        // There is no else branch, so an unknown kind is ignored rather than treated as the last
        // case.
        when(kind) {
            0 -> {
                // This local v shadows the clicked View and refers to the view holder for the rest
                // of the branch.
                val v = invoker as ContextualPlaylistAdapter.ContextualViewHolder
                val adapter = target as ContextualPlaylistAdapter
                val entry = payload as ContextualPlaylistDialogViewEntry.Item
                // For fav, the state returned by applyFavourite is kept in favouriteSelectedA, so
                // the next tap toggles from that stored value. Other types than the three listed
                // only reach onItemAction.
                when (v.item.type) {
                    "car_mode" -> adapter.listener?.onItemTapped(entry.item)

                    "fav" -> adapter.favouriteSelectedA = v.applyFavourite(
                        entry.item,
                        adapter.favouriteSelectedA, R.string.title_fav_unselected, R.string.title_fav_selected
                    )

                    "share" -> {
                        val i = entry.item
                        // Share text combines the item title with its subtitle; audio and image
                        // URLs go with it.
                        v.share(v.itemView.resources.getString(R.string.share_audio, i.titleItem, i.subtitle), i.urlAudio, i.urlImg)
                        // Analytics records the item title as content, the main title as program
                        // and vod as player.
                        adapter.analyticsManager.trackShare(
                            mediaContent = i.titleItem,
                            idReferenceMedia = i.idNordetor,
                            programDisplay = i.titlePrincipal,
                            mediaPlayer = "vod"
                        )
                    }

                }
                // Runs after every option type with the adapter's current voted flag.
                adapter.listener?.onItemAction(v.item, entry.item, adapter.voted)
            }
            1 -> {
                val i = invoker as PodcastDetailAdapter
                val item = target as AudioListItem
                val v = payload as PodcastDetailAdapter.VideoItemHolder
                val favouriteManager = i.favouritesManager
                // Toggles membership: an item already in favourites is removed, otherwise it is
                // added. Only adding needs a Context, which comes from the holder's view.
                if (favouriteManager.isFavourite(item))
                    favouriteManager.removeFavourite(item)
                else
                    favouriteManager.addFavourite(item, v.itemView.context)
            }
            2 -> {
                val p = invoker as MyMusicAdapter
                val i = target as AudioListItem.ItemsPodcastDetailViewEntity
                val groupId = payload as String
                // With no listener set, the selection is dropped silently.
                p.listener?.onItemSelected(i, groupId)
            }
            3 -> {
                val i = invoker as SelectableItem
                val adapter = payload as PrivacyPreferenceOppositeAdapter
                // Selection follows the binding's checkBox first, so the listener receives the
                // item already updated.
                i.selected = (target as PrivacyOppositeItemBinding).checkBox.isChecked
                adapter.listener?.onItemClick(i)
            }
        }
    }
}
