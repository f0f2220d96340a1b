package app.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.items.AudioListItem
import app.items.ComponentEntity
import app.playlist.PlaylistAdapter

/**
 * Click listener for adapter items that runs one of several handlers, chosen by [type].
 */
class RecyclerClickListener(
    val holder: RecyclerView.Adapter<*>,
    val argument: Any,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Types 0 and 1 expect fixed adapter and item classes. A holder or argument of the wrong
        // class throws ClassCastException on click.
        when (type) {
            0 -> onSpecialsClick(holder as HomeFeedAdapter2, argument as ComponentEntity)
            1 -> onPlaylistItemClick(holder as PlaylistAdapter, argument as AudioListItem.ItemsPlaylistViewEntity)
        }
    }

    /**
     * Forwards the clicked item to the adapter listener as an "especiales" click.
     */
    private fun onSpecialsClick(
        adapter: HomeFeedAdapter2,
        item: ComponentEntity
    ) {
        // If the adapter has no listener, the click does nothing.
        adapter.listener?.onItemClick(item, "especiales")
    }

    /**
     * Forwards the clicked playlist entry to the adapter listener.
     */
    private fun onPlaylistItemClick(
        adapter: PlaylistAdapter,
        item: AudioListItem.ItemsPlaylistViewEntity
    ) {
        adapter.listener?.onItemClick(item)
    }

}
