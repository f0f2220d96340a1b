/*
 * Koin definition that builds EmailValidator with no arguments; it reads neither the scope nor the
 * parameters.
 */
package app.di2

import app.validation.EmailValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoreFactory : (Scope, ParametersHolder) -> EmailValidator {
    override fun invoke(p1: Scope, p2: ParametersHolder): EmailValidator {
        return EmailValidator()
    }
}
