/*
 * Forwards send-mail requests to a SendMailRepository and relays their outcome to the listener
 * inherited from ResultHolder. On creation it registers itself as the repository's callback.
 * onError turns an ErrorDataEntity into an ErrorBusinessEntity, and onValue reports a fresh
 * GarvaRioResult. Each send method wraps one suspend operation object in responseHandler.execute.
 */
package app.auth3

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.login.SendMailFullSuspend
import app.login.SendMailProductSuspend
import app.login.SendMailRepository
import app.login.SendMailTypedSuspend
import com.nordetor.radio.presentation.register.md5
import app.remote.ResponseHolder
import app.result.GarvaRioResult

class SendMailPresenter(private val sendMailRepository: SendMailRepository) : ResultHolder<GarvaRioResult>(), ResponseHolder.Callback<GarvaRioResult> {

    init {
        // The assignment replaces any callback already set, so only the last presenter built on a
        // repository receives its results.
        sendMailRepository.callback = this
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: GarvaRioResult) {
        data as GarvaRioResult
        // The listener gets a new GarvaRioResult, not the data that arrived.
        listener?.onValue(GarvaRioResult())
    }

    val repository: SendMailRepository get() = sendMailRepository

    /**
     * Sends the mail named by operation; token is the MD5 of the e-mail.
     */
    suspend operator fun invoke(portal: String, operation: String, token: String, email: String) {
        sendMailRepository.responseHandler.execute { SendMailProductSuspend(sendMailRepository, portal, operation, token, email)() }
    }

    suspend fun sendMailActivate(portal: String, email: String) {
        // Goes through invoke, so the activation mail uses SendMailProductSuspend with the MD5 of
        // the address as token.
        invoke(portal, "sendMailActivacion", email.md5(), email)
    }

    suspend fun sendMailActivationES(portal: String, email: String) {
        sendMailRepository.responseHandler.execute {
            // Uses the same operation and token as sendMailActivate, but goes through
            // SendMailTypedSuspend with the extra "ES" argument.
            SendMailTypedSuspend(sendMailRepository, portal, "sendMailActivacion", email.md5(), email, "ES")()
        }
    }

    /**
     * Sends the mail of a lead with the password, consent ids and the three flags.
     */
    suspend fun sendMailFull(portal: String, email: String, pwd: String, preferences: String, robinson: String, robinson3: String, titular: String) {
        sendMailRepository.responseHandler.execute {
            // The operation is fixed to "sendMailLead", and the token is the MD5 of the e-mail as
            // in the other sends.
            SendMailFullSuspend(sendMailRepository, portal, "sendMailLead", email.md5(), email, pwd, preferences, robinson, robinson3, titular)()
        }
    }

}
