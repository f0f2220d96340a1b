/*
 * Builds a SendMailPresenter for Koin, taking its only dependency, a SendMailRepository, from the
 * scope by type.
 */
package app.di2

import app.auth3.SendMailPresenter
import app.login.SendMailRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LoginRepositoryFactoryDefinition : (Scope, ParametersHolder) -> SendMailPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): SendMailPresenter {
        val sendMailRepository = scope.get<SendMailRepository>()

        return SendMailPresenter(
            sendMailRepository = sendMailRepository
        )
    }
}
