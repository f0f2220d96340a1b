/*
 * Holds the notifications screen's state as a parcelable sealed hierarchy whose only case,
 * LoadedState, carries a mutable list of preference items.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.notifications

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import notification.NotificationProfileViewEntity

sealed class LoginRsState : Parcelable {

    @Parcelize
    class LoadedState(
        var notificationlist: List<NotificationProfileViewEntity> = emptyList()
    ) : LoginRsState()
}
