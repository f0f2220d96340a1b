package app.di2

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.remote.MessageListLoader
import org.koin.core.parameter.ParametersHolder

/**
 * As a factory, each request creates a new loader around whatever "stations_ref" resolves to at
 * that moment.
 */
object StationsRepositoryFactory2 : (Scope, ParametersHolder) -> MessageListLoader {

    // The loader is fed by the reference registered under the "stations_ref" qualifier.
    override fun invoke(scope: Scope, params: ParametersHolder): MessageListLoader
            = MessageListLoader(scope.get(named("stations_ref")))
}
