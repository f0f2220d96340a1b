/*
 * Builds a RadioStationsViewModel from two values the caller passes at injection time and two
 * dependencies, a PreferencesManager and an AnalyticsTracker, taken from the Koin scope.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.content.model.SettingsCountryDataEntity
import app.feed.PreferencesManager
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RadioStationsViewModelDefinition : (Scope, ParametersHolder) -> RadioStationsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RadioStationsViewModel {
        // Params are read by index, so the caller must pass the SettingsCountryDataEntity first
        // and the String second; a missing or mistyped entry makes the lookup fail.
        val preferencesManager = params.get<SettingsCountryDataEntity>(0)
        val iD = params.get<String>(1)
        val radioStationsPreferencesUseCase = scope.get<PreferencesManager>()
        val analyticsTracker = scope.get<AnalyticsTracker>()

        // The String from params becomes position, and the SettingsCountryDataEntity goes to
        // country.
        return RadioStationsViewModel(
            getSharedPreferences = radioStationsPreferencesUseCase,
            position = iD,
            country = preferencesManager,
            analyticsManager = analyticsTracker
        )
    }
}
