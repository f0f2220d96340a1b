package app.di2

import app.feed.ItemCallback
import app.remote.ConfigFetch

/**
 * Wraps a ConfigFetch, the type that SplashFactoryDefinition returns; params is unused.
 */
object SplashViewModelFactoryDefinition : (qw.b_2, nw.a_2) -> ItemCallback {
    override fun invoke(scope: qw.b_2, params: nw.a_2): ItemCallback {
        val configFetch = scope.a(null, ConfigFetch::class, null) as ConfigFetch

        return ItemCallback(
            configFetch = configFetch
        )
    }
}
