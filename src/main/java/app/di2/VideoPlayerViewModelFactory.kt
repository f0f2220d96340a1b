package app.di2

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Seven dependencies are resolved by parameter type, and each must be registered in a loaded
 * module.
 */
object VideoPlayerViewModelFactory : Function2<Scope, DefinitionParameters, VideoPlayerViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        VideoPlayerViewModel(scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get())
}
