/*
 * Builds an AttachRsRepository from two dependencies resolved from the Koin scope, each typed by
 * its constructor parameter; no qualifiers are used.
 */
package app.di2

import register.AttachRsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LoginRepositoryFactory: (Scope, ParametersHolder) -> AttachRsRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): AttachRsRepository {
        return AttachRsRepository(
            p1.get(),
            p1.get()
        )
    }
}
