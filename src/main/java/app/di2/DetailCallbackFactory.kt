/*
 * Builds a DetailCallback from the single dependency Koin resolves for its constructor parameter
 * type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.feed.DetailCallback

internal object DetailCallbackFactory : Function2<Scope, ParametersHolder, DetailCallback> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DetailCallback
            = DetailCallback(p1.get())
}
