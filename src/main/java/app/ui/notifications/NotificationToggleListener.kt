/*
 * Switch listener for one notification row. It stores the new checked state in the item before
 * notifying the owner's listener, if one is set, so the callback sees the updated item with its
 * position.
 */
package app.ui.notifications

import android.widget.CompoundButton
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.notifications.NotificationPreferences
import notification.NotificationProfileViewEntity

class NotificationToggleListener(
    private val item: NotificationProfileViewEntity,
    private val owner: NotificationPreferences,
    private val position: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        item.isChecked = checked
        owner.listener?.onNotificationToggled(item, position)
    }
}
