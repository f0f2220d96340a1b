package app.di2

import analytics2.AnalyticsTracker
import app.content.model.SettingsCountryDataEntity
import app.feed.PreferencesManager
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RadioStationsViewModelDefinition : (Scope, ParametersHolder) -> RadioStationsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RadioStationsViewModel {
        // This is the only definition here that reads params. The value for 0 must be a
        // SettingsCountryDataEntity and the value for 1 a String, or the cast throws.
        val preferencesManager = params.a(0) as SettingsCountryDataEntity
        val iD = params.a(1) as String
        val radioStationsPreferencesUseCase = scope.get<PreferencesManager>()
        val analyticsTracker = scope.get<AnalyticsTracker>()

        // The String from params becomes countryPreferencesUniqueId, and the
        // SettingsCountryDataEntity goes to preferencesManager.
        return RadioStationsViewModel(
            radioStationsPreferencesUseCase = radioStationsPreferencesUseCase,
            countryPreferencesUniqueId = iD,
            preferencesManager = preferencesManager,
            analyticsTracker = analyticsTracker
        )
    }
}
