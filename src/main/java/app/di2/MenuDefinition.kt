/*
 * Builds a StringCallback over the scope's StringLoader; because the object is internal, it is
 * visible only within this Kotlin module.
 */
package app.di2

import app.feed.StringCallback
import app.remote.StringLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object MenuDefinition : (Scope, ParametersHolder) -> StringCallback {
    override fun invoke(scope: Scope, params: ParametersHolder): StringCallback {
        return StringCallback(scope.get<StringLoader>())
    }
}
