/*
 * Builds a DownloadServiceProvider around one dependency that Koin resolves from the scope by the
 * constructor parameter's type.
 */
package app.di2

import app.download2.DownloadServiceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PresenterFactory : Function2<Scope, ParametersHolder, DownloadServiceProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DownloadServiceProvider
            = DownloadServiceProvider(p1.get())
}
