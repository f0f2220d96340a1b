/*
 * Builds a ValueCallback around one dependency resolved from the Koin scope by its constructor
 * parameter type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.feed.ValueCallback

internal object ProfileServiceFactory : Function2<Scope, ParametersHolder, ValueCallback> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ValueCallback
            = ValueCallback(p1.get())
}
