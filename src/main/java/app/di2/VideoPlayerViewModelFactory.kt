/*
 * Builds a VideoPlayerViewModel for Koin from seven arguments resolved in the invoking scope.
 */
package app.di2

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object VideoPlayerViewModelFactory : (Scope, ParametersHolder) -> VideoPlayerViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        VideoPlayerViewModel(scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get())
}
