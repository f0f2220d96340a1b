package app.di2

import app.download4.SERDownloadManager
import app.media4.ServiceLocator
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the download manager through the download library's service locator.
 */
object ServiceLocatorProvider : (Scope, ParametersHolder) -> SERDownloadManager {
    override fun invoke(p1: Scope, p2: ParametersHolder): SERDownloadManager =
        ServiceLocator(p1.androidContext()).repository
}
