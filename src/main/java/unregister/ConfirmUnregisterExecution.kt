/*
 * Sends the userRelease operation through the request's SubscriptionService. It passes field token
 * "e" and the MD5 of the email as token, then the email, confirmation code, key and reason.
 */
package unregister

import com.nordetor.radio.presentation.register.md5
import app.subscription.UnregisterEntity
import retrofit2.Response

class ConfirmUnregisterExecution(
    private val request: UnregisterStatusRequest,
    private val portal: String,
    private val email: String,
    private val confirmCode: String,
    private val key: String,
    private val reason: String
) {

    suspend fun execute(): Response<UnregisterEntity> =
        request.service.releaseUser(
            portal,
            "userRelease",
            "e",
            email.md5(),
            email,
            confirmCode,
            key,
            reason
        )

}
