package app.di2

import app.auth3.SendMailPresenter
import app.login.SendMailRepository

/**
 * Builds SendMailPresenter around one SendMailRepository; params is not read.
 */
object LoginRepositoryFactoryDefinition : (qw.b_2, nw.a_2) -> SendMailPresenter {
    override fun invoke(scope: qw.b_2, params: nw.a_2): SendMailPresenter {
        val sendMailRepository = scope.a(null, SendMailRepository::class, null) as SendMailRepository

        return SendMailPresenter(
            sendMailRepository = sendMailRepository
        )
    }
}
