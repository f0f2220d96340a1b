/*
 * Creates a new DownloadManagerDataSource with its no-argument constructor; neither the scope nor
 * the parameters are used, so nothing is injected.
 */
package app.di2

import app.download2.DownloadManagerDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DjRepositoryFactory: (Scope, ParametersHolder) -> DownloadManagerDataSource {
    override fun invoke(p1: Scope, p2: ParametersHolder): DownloadManagerDataSource {
        return DownloadManagerDataSource()
    }
}
