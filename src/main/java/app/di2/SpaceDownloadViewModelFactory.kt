/*
 * Builds a SpaceDownloadViewModel from analyticsManager and updateMaxSizeMemoryConfig. Both are
 * resolved from the Koin scope by the types of their named parameters.
 */
package app.di2

import app.download3.SpaceDownloadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SpaceDownloadViewModelFactory : Function2<Scope, ParametersHolder, SpaceDownloadViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SpaceDownloadViewModel
            = SpaceDownloadViewModel(
            analyticsManager = p1.get(),
            updateMaxSizeMemoryConfig = p1.get())
}
