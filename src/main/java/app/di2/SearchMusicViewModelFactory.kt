/*
 * Builds a SearchMusicViewModel from six dependencies resolved from the Koin scope by type. It
 * uses the same five argument names as the podcast search factory, plus a player.
 */
package app.di2

import com.nordetor.radio.presentation.search.SearchMusicViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchMusicViewModelFactory : Function2<Scope, ParametersHolder, SearchMusicViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchMusicViewModel
            = SearchMusicViewModel(
            searchManager = p1.get(),
            analyticsManager = p1.get(),
            authToken = p1.get(),
            search = p1.get(),
            sharedPreferences = p1.get(),
            player = p1.get())
}
