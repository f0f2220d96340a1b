/*
 * Starts the email registration path: marks the request as USER_PASS, shows loading and fetches
 * the country's preferences, which preferencesListener turns into a Preferences event.
 */
package com.nordetor.radio.presentation.login.loginrs

import app.currentprogram.CountryViewEntity

internal suspend fun LoginRSViewModel.registerClicked(country: CountryViewEntity) {
    loginMode = LoginRSViewModel.LoginMode.USER_PASS
    transitions.value = LoginRsEvent.Loading(true)
    preferences.fetchPreferences(country.portal)
}
