/*
 * Supplies Koin with LiveStationsCallback instances, each built from three dependencies looked up
 * in the invoking scope.
 */
package app.di2

import app.feed.LiveStationsCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PlayerPresenterFactory : (Scope, ParametersHolder) -> LiveStationsCallback {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        LiveStationsCallback(scope.get(),scope.get(),scope.get())
}
