/*
 * Supplies Koin with an AltRepresentationHolder built around the DownloadServiceProvider that the
 * requesting scope resolves, making a new holder on each call.
 */
package app.di2

import app.download2.DownloadServiceProvider
import app.rep.AltRepresentationHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AltRepresentationHolderFactory : (Scope, ParametersHolder) -> AltRepresentationHolder {
    override fun invoke(p1: Scope, p2: ParametersHolder): AltRepresentationHolder {
        return AltRepresentationHolder(p1.get<DownloadServiceProvider>())
    }
}
