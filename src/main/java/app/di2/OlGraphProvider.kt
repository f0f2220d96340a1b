/*
 * Creates a new PlayerSessionCallback with no arguments each time it runs, without reading scope
 * or parameters.
 */
package app.di2

import app.home2.PlayerSessionCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object OlGraphProvider : (Scope, ParametersHolder) -> PlayerSessionCallback {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlayerSessionCallback {
        return PlayerSessionCallback()
    }
}
