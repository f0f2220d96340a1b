package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.remote.MessageListLoader

/**
 * As a factory, each request creates a new loader around whatever "stations_ref" resolves to at
 * that moment.
 */
object StationsRepositoryFactory2 : Function2<Scope, DefinitionParameters, MessageListLoader> {

    // The loader is fed by the reference registered under the "stations_ref" qualifier.
    override fun invoke(scope: Scope, params: DefinitionParameters): MessageListLoader
            = MessageListLoader(scope.get(named("stations_ref")))
}
