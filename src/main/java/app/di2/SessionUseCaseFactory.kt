/*
 * Koin definition that builds LoginPresenter from two unqualified scope lookups, resolved left to
 * right by parameter type.
 */
package app.di2

import app.auth3.LoginPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionUseCaseFactory : (Scope, ParametersHolder) -> LoginPresenter {
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginPresenter {
        return LoginPresenter(p1.get(), p1.get())
    }
}
