/*
 * Handles clicks for two kinds of list entries. Type 0, set by AudioAdapter, acts only on entries
 * whose firebaseDestination is "pm" in any letter case. It notifies the adapter's listener and
 * loads the adapter's list into the player. It then plays the whole list or, without content
 * access, shows a dialog. Type 1 forwards a component and a content-type string to the content
 * adapter's listener, and any other type does nothing.
 */
package adapters

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.clicks.QuaveRexDialog
import app.content.ContentAdapter
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.ComponentEntity
import app.mappers.toMusicEntity
import app.media2.MediaItem
import app.session.AndroidContexts
import java.util.Locale

/**
 * Shared click listener; [type] selects what [target], [item] and [viewHolder] hold.
 */
class ItemClickListener(
    val type: Int,
    val target: Any?,
    val item: Any?,
    val viewHolder: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val audioItem = target as ItemsAudioViewEntity
                val adapter = item as AudioAdapter
                val viewHolder1 = viewHolder as AudioAdapter.AudioViewHolder
                if (audioItem.firebaseDestination.lowercase(Locale.getDefault()) == "pm") {
                    // The listener is told first, then the player's current item and list are
                    // replaced, before any playback starts.
                    adapter.listener?.onItemClick(adapter.component, audioItem)

                    adapter.player.apply {
                        currentItem = audioItem
                        setItems(adapter.items)
                    }

                    // Playback of the whole list starts only when the user may access content.
                    // Otherwise a dialog is shown, and only if the context is an AppCompatActivity.
                    if (AndroidContexts.canAccess) {
                        val musicItem = audioItem.toMusicEntity(audioItem.uId)
                        // Every list entry is mapped with the clicked entry's uId rather than its
                        // own.
                        val listItems = adapter.items.map { it.toMusicEntity(audioItem.uId) }
                        adapter.player.playEntry(MediaItem.Music(musicItem, listItems))
                    } else {
                        val context = viewHolder1.itemView.context
                        val activity: FragmentActivity? = context as? AppCompatActivity
                        if (activity != null) {
                            // When the context is not an AppCompatActivity, no dialog appears, and
                            // the player update is the click's only effect.
                            QuaveRexDialog(adapter.fragmentName, "PLAY", "LISTAAPP").show(activity.supportFragmentManager, "")
                        }
                    }
                }
            }
            1 -> {
                val adapter = target as ContentAdapter
                val component = item as ComponentEntity
                // In this branch viewHolder carries a String rather than a holder.
                val contentType = viewHolder as String
                adapter.listener?.onItemSelected(component, contentType)
            }
        }
    }
}
