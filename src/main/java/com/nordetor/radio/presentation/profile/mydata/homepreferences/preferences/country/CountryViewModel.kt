package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country

import analytics.AnalyticsManager
import app.favourites.BaseViewModel
import domain.SharedPreferencesManager
import domain.UseCase
import app.entity.ErrorBusinessEntity
import app.content.model.SettingsCountryDataEntity
import settings.GetSettingsCountriesUseCase

class CountryViewModel(
    private val getSettingsCountries: GetSettingsCountriesUseCase,
    private val getSharedPreferences: SharedPreferencesManager,
    analyticsManager: AnalyticsManager
) : BaseViewModel<CountryState, CountryEvent>(analyticsManager) {

    /**
     * One Loaded instance is built once and reused. It is mutated and re-emitted on each result,
     * starting from an already held Loaded state if there is one.
     */
    private val selectedCountryState by lazy {
        (stateEmitter.value as? CountryState.Loaded) ?: CountryState.Loaded()
    }

    var countries = listOf<SettingsCountryDataEntity>()

    init {
        getSettingsCountries.listener = object : UseCase.Callback<List<SettingsCountryDataEntity>> {
            override fun onValue(data: List<SettingsCountryDataEntity>) {
                countries = data
                // When no country is stored, this is the string "null".
                selectedCountryState.countryId = getSharedPreferences.getCountry()?.id.toString()
                selectedCountryState.countrylist = countries
                stateEmitter.emit(selectedCountryState)
            }

            override fun onError(data: ErrorBusinessEntity) {
            }
        }
        // The listener must already be set, because loading starts here.
        getSettingsCountries.repository.handler.load(false)
    }

    /**
     * Detaching and cancelling stops a late result from emitting into a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        getSettingsCountries.apply {
            listener = null
            repository.setCallback(null)
            repository.handler.cancel()
        }
    }

    override fun isScreenTrackingEnabled() = false
}
