/*
 * Koin definition that builds PreferenceCallback from one unqualified scope lookup; creation fails
 * if no binding matches the parameter's type.
 */
package app.di2

import preferences.PreferenceCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileGatewayFactory : (Scope, ParametersHolder) -> PreferenceCallback {
    override fun invoke(p1: Scope, p2: ParametersHolder): PreferenceCallback {
        return PreferenceCallback(p1.get())
    }
}
