/*
 * Parcelable screen state. Loaded holds the country list and the selected id, both mutable so the
 * view model can update one instance in place.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.content.model.SettingsCountryDataEntity

sealed class CountryState : Parcelable {

    @Parcelize
    class Loaded(var countrylist: List<SettingsCountryDataEntity> = emptyList(), var countryId: String = "") : CountryState()
}
