package app.di2

import com.nordetor.radio.presentation.search.SearchMusicViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds SearchMusicViewModel with six by-type lookups. Unlike the podcast search factory, this
 * one also resolves playerController.
 */
internal object SearchMusicViewModelFactory : Function2<Scope, ParametersHolder, SearchMusicViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchMusicViewModel
            = SearchMusicViewModel(
            searchKeywordCallback = p1.get(),
            analyticsTracker = p1.get(),
            authTokenCallback = p1.get(),
            listStationsCallback = p1.get(),
            preferencesManager = p1.get(),
            playerController = p1.get())
}
