/*
 * Handles clicks for two kinds of list views, choosing behaviour by an integer type and casting
 * its untyped owner, item and holder to the classes that type expects. Type 0 reports a see-more
 * item and hides the link. Type 1 plays a playlist entry with a queue built from the adapter's
 * items, or shows a dialog when access is not allowed.
 */
package app.feed.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.clicks.QuaveRexDialog
import app.feed.model.MusicEntity
import app.items.AudioListItem
import app.items.ComponentEntity
import app.mappers.EntityFactory
import app.media2.MediaItem
import app.playlist.PlaylistAdapter
import app.session.AndroidContexts

class ItemClickListener(
    val type: Int,
    val owner: Any,
    val item: Any,
    val holder: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // A mismatched owner, item or holder makes these casts throw ClassCastException.
                // Type values other than 0 and 1 do nothing.
                val adapter = owner as SeeMoreAdapter
                val items = item as List<ComponentEntity>
                val holder = holder as SeeMoreAdapter.SeeMoreLinkViewHolder
                adapter.listener?.onItemClicked(items[adapter.position], "video")
                holder.binding.clSeeMore.visibility = View.GONE
            }
            1 -> {
                // For type 1 the roles swap: owner is the tapped entry and item is the adapter.
                val item = owner as AudioListItem.ItemsPlaylistViewEntity
                val adapter = this.item as PlaylistAdapter
                val holder = holder as PlaylistAdapter.ItemViewHolder
                val context = holder.itemView.context
                // Only the "pm" destination does anything, matched case-insensitively.
                when (item.firebaseDestination.lowercase()) {
                    "pm" -> {
                        adapter.headerItem?.let {
                            adapter.listener?.onItemMenuClick(it, item)
                        }
                        val queue = mutableListOf<MusicEntity>()

                        // Only non-ad "pm" entries go into the play queue
                        adapter.items.forEach {
                            with(it as AudioListItem.ItemsPlaylistViewEntity) {
                                if (typeItem != "publicidad" && firebaseDestination.equals("pm", ignoreCase = true)) {
                                    // Entries for which toPlaylistTrack returns null are skipped.
                                    // For example, items [pm, publicidad, pm, web] give a queue of
                                    // at most two tracks.
                                    EntityFactory.toPlaylistTrack(
                                        this, item.idPlaylistSpotify,
                                        item.uId, item.listStatus.isNotEmpty()
                                    )?.let { it1 ->
                                        queue.add(it1)
                                    }
                                }
                            }
                        }

                        val player = adapter.player
                        // The player receives every adapter item, ads included, while the queue
                        // holds only the filtered tracks.
                        player.currentItem = item
                        player.setItems(adapter.items)

                        // The header menu callback above runs whether or not access is allowed.
                        // Only playback depends on canAccess.
                        if (AndroidContexts.canAccess) {
                            player.playEntry(
                                MediaItem.Music(
                                    EntityFactory.toTrack(item),
                                    queue,
                                    1,
                                )
                            )
                        } else {
                            (context as? AppCompatActivity)?.let {
                                // The dialog is shown only when the view's context is an
                                // AppCompatActivity. A null adapter name becomes an empty string.
                                QuaveRexDialog(
                                    adapter.name ?: "", "PLAY", "LISTAAPP"
                                ).show(it.supportFragmentManager, "")
                            }
                        }
                    }
                }
            }
        }
    }
}
