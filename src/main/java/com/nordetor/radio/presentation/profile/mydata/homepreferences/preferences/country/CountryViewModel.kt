/*
 * Requests the country list when created and publishes it as a Loaded state, together with the id
 * of the country stored in preferences. The listener is installed before fetch is called, so any
 * result from that fetch has a receiver. When the view model is cleared, the listener and callback
 * are detached and the handler is stopped.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.entity.ErrorBusinessEntity
import app.content.model.SettingsCountryDataEntity
import app.related.RelatedNewsCallback

class CountryViewModel(
    private val getSettingsCountries: RelatedNewsCallback,
    private val getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<CountryState, CountryEvent>(analyticsManager) {

    /**
     * Reuses an existing Loaded state, or creates an empty one. Every later result mutates this
     * same instance.
     */
    private val selectedCountryState by lazy {
        (state.value as? CountryState.Loaded) ?: CountryState.Loaded()
    }

    /**
     * Kept so the fragment can compute a tapped country's index.
     */
    var countries = listOf<SettingsCountryDataEntity>()

    init {
        getSettingsCountries.listener = object : ResultHolder.ResultListener<List<SettingsCountryDataEntity>> {
            override fun onValue(data: List<SettingsCountryDataEntity>) {
                countries = data
                // If no country is stored, the safe call gives null, and toString turns it into
                // the string "null".
                selectedCountryState.countryId = getSharedPreferences.getCountry()?.id.toString()
                selectedCountryState.countrylist = countries
                // Assigning the same instance again still sets the value, which lets observers
                // render the updated fields.
                state.value = selectedCountryState
            }

            override fun onError(data: ErrorBusinessEntity) {
            }
        }
        getSettingsCountries.rep.handler.fetch(false)
    }

    /**
     * Detaches the listener and callback and stops the handler, so nothing calls back into a
     * cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        getSettingsCountries.apply {
            listener = null
            rep.setCallback(null)
            rep.handler.stop()
        }
    }

    override fun isScreenTrackingEnabled() = false
}
