/*
 * Navigation argument for the radio station screen; its single Stations case carries the country
 * and position that RadioStationFragment passes to its view model.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import app.content.model.SettingsCountryDataEntity

@Keep
sealed class RadioStationViewEntry: Parcelable {
    @Parcelize
    data class Stations(val country: SettingsCountryDataEntity, val position: String): RadioStationViewEntry()
}
