/*
 * Creates a SingleValueCallback2 whose repository is the ConfigLoader resolved from the Koin
 * scope. The function type lets Koin call this object directly as a definition.
 */
package app.di2

import app.feed.SingleValueCallback2
import app.remote.ConfigLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ArticleUseCaseFactory : (Scope, ParametersHolder) -> SingleValueCallback2 {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SingleValueCallback2 {
        return SingleValueCallback2(
            repository = scope.get<ConfigLoader>()
        )
    }
}
