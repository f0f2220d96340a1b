package app.di2

import app.feed.LiveStationsCallback
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each of the three arguments is resolved from the scope by its constructor parameter type.
 */
object PlayerPresenterFactory : Function2<Scope, DefinitionParameters, LiveStationsCallback> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LiveStationsCallback(scope.get(),scope.get(),scope.get())
}
