/*
 * Creates a SimpleListCallback backed by the ReportListLoader resolved from the Koin scope, so
 * each call gets its repository through injection.
 */
package app.di2

import app.feed.SimpleListCallback
import app.remote.ReportListLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ConfigUseCaseFactory : (Scope, ParametersHolder) -> SimpleListCallback {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SimpleListCallback {
        return SimpleListCallback(repository = scope.get<ReportListLoader>())
    }
}
