/*
 * Creates a SectionCallback whose single constructor argument Koin resolves by type from the
 * scope; the object is internal to its module.
 */
package app.di2

import app.feed.SectionCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ContentRepositoryFactory: (Scope, ParametersHolder) -> SectionCallback {
    override fun invoke(p1: Scope, p2: ParametersHolder): SectionCallback {
        return SectionCallback(p1.get())
    }
}
