/*
 * Copies a switch's checked value into both isSelected and value of one preference item, then
 * reports the item and its position to the adapter's listener.
 */
package app.ui.newsletter

import android.widget.CompoundButton
import app.currentprogram.PreferenceItemViewEntity
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.newsletter.NewsletterAdapter

class NewsletterSwitchListener(private val item: PreferenceItemViewEntity, private val owner: NewsletterAdapter, private val position: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, z: Boolean) {
        item.isSelected = z
        item.value = z
        // With no listener set, the item is still updated but the change is not reported.
        owner.listener?.onSwitchChanged(item, position)
    }
}
