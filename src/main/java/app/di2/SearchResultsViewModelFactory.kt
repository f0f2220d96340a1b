package app.di2

import com.nordetor.radio.presentation.search.SearchPodcastViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds SearchPodcastViewModel with the same lookups as the music search factory, except for
 * playerController.
 */
internal object SearchResultsViewModelFactory : Function2<Scope, ParametersHolder, SearchPodcastViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchPodcastViewModel
            = SearchPodcastViewModel(
            searchKeywordCallback = p1.get(),
            analyticsTracker = p1.get(),
            authTokenCallback = p1.get(),
            listStationsCallback = p1.get(),
            preferencesManager = p1.get())
}
