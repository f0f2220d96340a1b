/*
 * Builds a TypePlaylistViewModel for Koin.
 */
package app.di2

import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PlaylistViewModelFactory: (Scope, ParametersHolder) -> TypePlaylistViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): TypePlaylistViewModel {
        // The four arguments are resolved in constructor order, each by the type of its parameter,
        // and the caller's parameters holder is ignored.
        return TypePlaylistViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
