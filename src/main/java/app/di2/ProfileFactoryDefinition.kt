/*
 * Internal Koin definition that builds a ListValueCallback whose rep is the ItemListFetch resolved
 * from the scope by type.
 */
package app.di2

import app.feed.ListValueCallback
import app.remote.ItemListFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ProfileFactoryDefinition : (Scope, ParametersHolder) -> ListValueCallback {
    override fun invoke(scope: Scope, params: ParametersHolder): ListValueCallback {
        val itemListFetch = scope.get<ItemListFetch>()

        return ListValueCallback(
            rep = itemListFetch
        )
    }
}
