/*
 * Handles taps on either a streaming entry in the contextual menu (kind 0) or a radio station row
 * (any other kind). The constructor takes payload first, declared as Parcelable. It is cast back
 * on each click to ItemStreaming or LiveRadioStationData, depending on kind.
 */
package app.clicklisteners

import android.os.Parcelable
import android.view.View
import app.content.model.LiveRadioStationData
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationAdapter
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.StationItem

// kind selects which click behaviour is applied to the held objects
class RadioStationClickListener(
    val kind: Int,
    val payload: Parcelable?,
    val invoker: Any?,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val viewHolder  = invoker as ContextualPlaylistAdapter.ContextualViewHolder
                val adapter = target as ContextualPlaylistAdapter
                val entry = payload as ContextualPlaylistDialogViewEntry.ItemStreaming
                // car_mode is the only option with extra work here; every tap still reaches
                // onItemAction.
                if (viewHolder.item.type == "car_mode") {
                    adapter.listener?.onItemTapped(entry.itemStreaming)
                }
                adapter.listener?.onItemAction(viewHolder.item, entry.itemStreaming, adapter.voted)
            }
            else -> {
                // A StationItem that is not a RadioStationItem fails the cast made below.
                val i = invoker as StationItem
                val listener = target as RadioStationAdapter.StationActionListener?
                val item = payload as LiveRadioStationData
                // Expandable stations report expansion and others report selection, both by
                // station id. A null listener drops the click.
                if ((i as StationItem.RadioStationItem).isExpandable) listener?.onStationExpanded(item.id) else listener?.onRadioStationSelected(item.id)
            }
        }
    }
}
