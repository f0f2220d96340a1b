/*
 * Screen states for country selection: the countries to show, finishing with a login flag, and
 * whether the continue button is enabled.
 */
package com.nordetor.radio.presentation.onboarding.countryselection

import app.content.model.SettingsCountryDataEntity

sealed class CountrySelectionViewState {

    data class Data(val countries: List<SettingsCountryDataEntity>) :
        CountrySelectionViewState()

    data class Finish(val isThereLogin: Boolean) :
        CountrySelectionViewState()

    data class ContinueButton(val isEnabled: Boolean = false) :
        CountrySelectionViewState()

}
