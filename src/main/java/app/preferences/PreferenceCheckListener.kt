/*
 * Relays a switch's checked change to the adapter's listener, with the item's type and the new
 * state.
 */
package app.preferences

import android.widget.CompoundButton
import app.currentprogram.SwitchListItem
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.PreferencesAdapter

class PreferenceCheckListener(
    private val fragment: PreferencesAdapter,
    private val item: SwitchListItem
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // The change is dropped when no listener is set.
        fragment.listener?.onItemToggled(item.type, isChecked)
    }
}
