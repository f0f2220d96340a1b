/*
 * Koin definition that builds SendMailRepository from two unqualified scope lookups, resolved in
 * written order, each by its parameter type.
 */
package app.di2

import app.login.SendMailRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryFactory : (Scope, ParametersHolder) -> SendMailRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): SendMailRepository {
        return SendMailRepository(p1.get(), p1.get())
    }
}
