/*
 * Creates a new BlankChecker on each invoke for Koin, taking nothing from the scope or the
 * parameters.
 */
package app.di2

import app.validation.BlankChecker
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object BlankCheckerFactory : (Scope, ParametersHolder) -> BlankChecker {
    override fun invoke(p1: Scope, p2: ParametersHolder): BlankChecker {
        return BlankChecker()
    }
}
