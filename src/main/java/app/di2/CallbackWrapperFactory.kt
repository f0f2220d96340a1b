package app.di2

import app.callbacks.CallbackWrapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a new wrapper per request. Its one argument is resolved by constructor parameter type.
 */
object CallbackWrapperFactory : Function2<Scope, DefinitionParameters, CallbackWrapper> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = CallbackWrapper(scope.get())
}
