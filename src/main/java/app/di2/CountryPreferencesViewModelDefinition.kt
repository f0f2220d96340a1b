package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.related.RelatedNewsCallback
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country.CountryViewModel

/**
 * Factory for CountryViewModel. params is ignored, and each invoke call builds a new view model.
 */
object CountryPreferencesViewModelDefinition : (qw.b_2, nw.a_2) -> CountryViewModel {
    override fun invoke(scope: qw.b_2, params: nw.a_2): CountryViewModel {
        // A RelatedNewsCallback goes to countryPreferencesUseCase and a PreferencesManager goes to
        // newsLetterPreferencesUseCase; the parameter names do not follow the types.
        val countryPreferencesUseCase = scope.a(null, RelatedNewsCallback::class, null) as RelatedNewsCallback
        val newsLetterPreferencesUseCase = scope.a(null, PreferencesManager::class, null) as PreferencesManager
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker

        return CountryViewModel(
            countryPreferencesUseCase = countryPreferencesUseCase,
            newsLetterPreferencesUseCase = newsLetterPreferencesUseCase,
            analyticsTracker = analyticsTracker
        )
    }
}
