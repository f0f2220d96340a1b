/*
 * Builds an AudioDetailRepository for Koin, resolving both constructor arguments from the given
 * scope by their parameter types; the parameters holder is unused.
 */
package app.di2

import audiodetail.AudioDetailRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AuthTokenLoaderFactory: (Scope, ParametersHolder) -> AudioDetailRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): AudioDetailRepository {
        return AudioDetailRepository(
            p1.get(),
            p1.get()
        )
    }
}
