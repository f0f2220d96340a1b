package app.di2

import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewModel
import di.parameter.DiParameters
import di.scope.DiScope

object PlaylistViewModelFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Four identical get() calls; Kotlin infers each requested type from the matching
        // constructor parameter.
        return TypePlaylistViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
