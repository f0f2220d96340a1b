/*
 * Koin definition that builds ObjectCallback; its two arguments are resolved from the scope in
 * written order, each by its parameter type.
 */
package app.di2

import app.feed.ObjectCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlayerRepositoryFactory : (Scope, ParametersHolder) -> ObjectCallback {
    override fun invoke(p1: Scope, p2: ParametersHolder): ObjectCallback {
        return ObjectCallback(p1.get(), p1.get())
    }
}
