/*
 * Builds a SingleValueCallback around one dependency that Koin resolves from the scope by the
 * constructor parameter's type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.feed.SingleValueCallback

internal object SingleValueCallbackFactory : Function2<Scope, ParametersHolder, SingleValueCallback> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SingleValueCallback
            = SingleValueCallback(p1.get())
}
