/*
 * Creates a ProgramCallback with one dependency resolved by type from the Koin scope; the object
 * is internal to its module.
 */
package app.di2

import app.feed.ProgramCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SubscriptionRepositoryFactory: (Scope, ParametersHolder) -> ProgramCallback {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProgramCallback {
        return ProgramCallback(p1.get())
    }
}
