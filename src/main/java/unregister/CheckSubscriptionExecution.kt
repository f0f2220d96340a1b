package unregister

import com.nordetor.radio.presentation.register.md5
import app.subscription.UnregisterEntity
import retrofit2.Response

class CheckSubscriptionExecution(
    private val request: CheckSubscriptionRequest,
    private val portal: String,
    private val email: String
) {

    /**
     * Runs checkUserSuscriber with field token "email", token email.md5() and the plain email.
     */
    suspend fun execute(): Response<UnregisterEntity> =
        request.service.emailOperation(
            portal,
            "checkUserSuscriber",
            "email",
            email.md5(),
            email
        )
}
