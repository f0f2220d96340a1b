/*
 * Forwards a tap on a playlist header to ContentAdapter's listener with a fixed playlist label;
 * any type other than 0 does nothing.
 */
package app.content

import android.view.View
import app.items.ComponentEntity

/**
 * Despite its name, button holds a ComponentEntity when type is 0.
 */
class PlaylistClickListener(val type: Int, val genericContext: Any, val button: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when(type){
            0 -> {
                val itemEntity = button as ComponentEntity
                val adapter = genericContext as ContentAdapter
                adapter.listener?.onItemSelected(itemEntity, "playlistlos40")
            }
        }
    }
}
