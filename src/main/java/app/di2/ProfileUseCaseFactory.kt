/*
 * Builds a SectionedListCallback from the scoped ItemListRequest and LiveComponentsExtractor. The
 * object is internal, so only code in the same module can reference it.
 */
package app.di2

import analytics2.LiveComponentsExtractor
import app.feed.SectionedListCallback
import app.remote.ItemListRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ProfileUseCaseFactory : (Scope, ParametersHolder) -> SectionedListCallback {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SectionedListCallback {
        return SectionedListCallback(
            rep = scope.get<ItemListRequest>(),
            componentesManager = scope.get<LiveComponentsExtractor>()
        )
    }
}
