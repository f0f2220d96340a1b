/*
 * Builds a SearchPodcastViewModel from five dependencies resolved by type: searchManager,
 * analyticsManager, authToken, search and sharedPreferences. Unlike the music search factory, it
 * takes no player.
 */
package app.di2

import com.nordetor.radio.presentation.search.SearchPodcastViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchResultsViewModelFactory : Function2<Scope, ParametersHolder, SearchPodcastViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchPodcastViewModel
            = SearchPodcastViewModel(
            searchManager = p1.get(),
            analyticsManager = p1.get(),
            authToken = p1.get(),
            search = p1.get(),
            sharedPreferences = p1.get())
}
