/*
 * Koin definition that builds a CallbackWrapper from one dependency resolved in the calling scope.
 */
package app.di2

import app.callbacks.CallbackWrapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CallbackWrapperFactory : (Scope, ParametersHolder) -> CallbackWrapper {
    override fun invoke(scope: Scope, params: ParametersHolder) = CallbackWrapper(scope.get())
}
