/*
 * A one-shot navigation event carrying the tapped country and its list index as a string.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country

import app.content.model.SettingsCountryDataEntity

sealed class CountryEvent {

    class CountryClicked(val country: SettingsCountryDataEntity?, val position: String) : CountryEvent()
}
