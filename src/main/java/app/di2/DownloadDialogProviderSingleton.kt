/*
 * Supplies Koin with a DownloadDialogProvider; the provider takes no constructor arguments, so
 * nothing is resolved from the scope.
 */
package app.di2

import app.download.dialog.DownloadDialogProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a new provider on each invoke.
 */
object DownloadDialogProviderSingleton : (Scope, ParametersHolder) -> DownloadDialogProvider {
    override fun invoke(p1: Scope, p2: ParametersHolder): DownloadDialogProvider {
        return DownloadDialogProvider()
    }
}
