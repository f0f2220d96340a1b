package app.di2

import analytics2.LiveComponentsExtractor
import app.feed.SectionedListCallback
import app.remote.ItemListRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Returns SectionedListCallback, built from ItemListRequest and LiveComponentsExtractor, both
 * looked up by type.
 */
object ProfileUseCaseFactory : (Scope, ParametersHolder) -> SectionedListCallback {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SectionedListCallback {
        return SectionedListCallback(
            listRequest = scope.get<ItemListRequest>(),
            liveComponentsExtractor = scope.get<LiveComponentsExtractor>()
        )
    }
}
