/*
 * Creates a RepresentationHolder for Koin around the DownloadServiceProvider in the requesting
 * scope; AltRepresentationHolderFactory builds its counterpart from the same provider type.
 */
package app.di2

import app.download2.DownloadServiceProvider
import app.rep.RepresentationHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RepresentationHolderFactory : (Scope, ParametersHolder) -> RepresentationHolder {
    override fun invoke(p1: Scope, p2: ParametersHolder): RepresentationHolder {
        return RepresentationHolder(p1.get<DownloadServiceProvider>())
    }
}
