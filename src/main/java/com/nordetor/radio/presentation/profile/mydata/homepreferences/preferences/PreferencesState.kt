/*
 * Describes the preferences screen as one parcelable Loaded variant. The view model mutates its
 * flags in place and re-emits it to rebuild the row list.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PreferencesState: Parcelable {

    @Parcelize
    class Loaded(val selected: Boolean = false, var wifiOnly: Boolean = false,
                 var loggedIn: Boolean = true, var didomiEnabled: Boolean = false,
                 var downloadEnabled: Boolean = false, var confirmDownload: Boolean = false,
                 var downloadOnWifi: Boolean = false, var autoplay: Boolean = false
    ) : PreferencesState()
}
