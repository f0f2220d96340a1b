package app.content

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.items.ComponentEntity
import io.didomi.sdk.vh_2

/**
 * Despite its name, button holds a ComponentEntity when type is 0. Any other type expects an
 * AppCompatButton.
 */
class PlaylistClickListener(val type: Int, val genericContext: Any, val button: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when(type){
            0 -> {
                val itemEntity = button as ComponentEntity
                val adapter = genericContext as ContentAdapter
                adapter.listener?.onItemSelected(itemEntity, "playlistlos40")
            }
            else -> {
                val buttonEntity = button as AppCompatButton
                val adapter = genericContext as vh_2
                vh_2.q0(adapter, buttonEntity, view)
            }
        }
    }
}
