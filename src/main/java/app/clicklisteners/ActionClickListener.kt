/*
 * Handles taps on three kinds of row. On each click it casts the untyped invoker, target and
 * payload to the types the chosen kind expects, then hands the result to the owning adapter's
 * listener. Kind 0 runs a contextual menu option for a program and then reports it, and kind 1
 * forwards a podcast entity with its group id. Any other kind copies a checkbox state into a
 * selectable consent item. A kind paired with the wrong objects fails with ClassCastException only
 * when the row is clicked.
 */
package app.clicklisteners

import android.view.View
import android.widget.CheckBox
import app.download.model.MyMusicAdapter
import app.items.AudioListItem
import app.items2.SelectableItem
import app.privacy.ui.ConsentAdapter
import app.ui.binding.LegalItemBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.prisaradio.replicapp.loscuarenta.R

// kind selects which click behaviour is applied to the held objects
class ActionClickListener(val kind: Int, val invoker: Any?, val target: Any?, val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // This local v shadows the clicked View, so from here on v means the view holder.
                val v = invoker as ContextualPlaylistAdapter.ContextualViewHolder
                val adapter = target as ContextualPlaylistAdapter
                val entry = payload as ContextualPlaylistDialogViewEntry.ItemProgram
                // Only car_mode, fav and share do extra work; for fav, the state returned by
                // applyFavourite is kept in programFavourited for the next tap. Any other type
                // goes straight to onItemAction.
                when (v.item.type) {
                    "car_mode" -> adapter.listener?.onItemTapped(entry.itemProgram)

                    "fav" -> adapter.programFavourited = v.applyFavourite(
                        entry.itemProgram,
                        adapter.programFavourited, R.string.title_program_unfavorited, R.string.title_program_favorited
                    )

                    "share" -> {
                        val p = entry.itemProgram
                        // Share text is built from the program subtitle, and the audio and image
                        // URLs are passed alongside it.
                        v.share(v.itemView.resources.getString(R.string.share_program, p.subtitle), p.urlAudio, p.urlImg)
                        // Analytics uses the main title both as content and as program, with media
                        // type programa.
                        adapter.analyticsManager.trackShare(
                            mediaContent = p.titlePrincipal,
                            programDisplay = p.titlePrincipal,
                            mediaType = "programa",
                            idReferenceMedia = p.idNordetor
                        )
                    }
                }
                // Runs after every option type, passing the adapter's current voted flag.
                adapter.listener?.onItemAction(v.item, entry.itemProgram, adapter.voted)
            }
            1 -> {
                val adapter = invoker as MyMusicAdapter
                val s = target as AudioListItem.ItemsPodcastViewEntity
                val groupId = payload as String
                // The listener is optional; with none set, the click is dropped.
                adapter.listener?.onItemClicked(s, groupId)
            }
            else -> {
                // Else branch: reached by every kind other than 0 and 1.
                val data = target as LegalItemBinding
                val item = invoker as SelectableItem
                val adapter = payload as ConsentAdapter
                // The selection mirrors the CheckBox held in tvLegal; the cast fails if that view
                // is not a CheckBox.
                item.selected = (data.tvLegal as CheckBox).isChecked
                adapter.listener?.onItemToggled(item)
            }
        }
    }
}
