/*
 * Wraps the ConfigFetch from the scope, such as the one SplashFactoryDefinition builds, in a new
 * ItemCallback as rep.
 */
package app.di2

import app.feed.ItemCallback
import app.remote.ConfigFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SplashViewModelFactoryDefinition : (Scope, ParametersHolder) -> ItemCallback {
    override fun invoke(scope: Scope, params: ParametersHolder): ItemCallback {
        val configFetch = scope.get<ConfigFetch>()

        return ItemCallback(
            rep = configFetch
        )
    }
}
