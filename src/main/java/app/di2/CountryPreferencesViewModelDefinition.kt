/*
 * Creates a CountryViewModel from three scope lookups, a RelatedNewsCallback, a PreferencesManager
 * and an AnalyticsTracker, each resolved by type with no qualifier.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.related.RelatedNewsCallback
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country.CountryViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CountryPreferencesViewModelDefinition : (Scope, ParametersHolder) -> CountryViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CountryViewModel {
        val countryPreferencesUseCase = scope.get<RelatedNewsCallback>()
        val newsLetterPreferencesUseCase = scope.get<PreferencesManager>()
        val analyticsTracker = scope.get<AnalyticsTracker>()

        // The RelatedNewsCallback is passed as getSettingsCountries and the PreferencesManager as
        // getSharedPreferences, whatever the local names suggest.
        return CountryViewModel(
            getSharedPreferences = newsLetterPreferencesUseCase,
            getSettingsCountries = countryPreferencesUseCase,
            analyticsManager = analyticsTracker
        )
    }
}
