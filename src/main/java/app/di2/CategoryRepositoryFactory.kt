/*
 * Koin definition that builds VideoInfoCallback from one unqualified scope lookup, so an
 * unqualified binding of that type must exist or creation fails.
 */
package app.di2

import app.videodetail.VideoInfoCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CategoryRepositoryFactory : (Scope, ParametersHolder) -> VideoInfoCallback {
    override fun invoke(p1: Scope, p2: ParametersHolder): VideoInfoCallback {
        return VideoInfoCallback(p1.get())
    }
}
