/*
 * Koin definition that builds ContinuationBase with no arguments, so it resolves nothing from the
 * scope or the parameters.
 */
package app.di2

import app.validation.ContinuationBase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SimpleStoreFactory : (Scope, ParametersHolder) -> ContinuationBase {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContinuationBase {
        return ContinuationBase()
    }
}
