/*
 * Builds CountrySelectionViewModel and lets Koin resolve the countries source, the
 * shared-preferences access and the analytics manager by their parameter types.
 */
package app.di2

import com.nordetor.radio.presentation.onboarding.countryselection.CountrySelectionViewModel
import org.koin.core.definition.Definition

val CountrySelectionViewModelDefinition: Definition<CountrySelectionViewModel> = {
    CountrySelectionViewModel(
        getSettingsCountries = get(),
        getSharedPreferences = get(),
        analyticsManager = get()
    )
}
