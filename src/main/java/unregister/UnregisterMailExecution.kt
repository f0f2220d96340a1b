package unregister

import androidx.navigation.fragment.u
import subscription.SubscriptionResponse
import retrofit2.Response

class UnregisterMailExecution(
    private val request: MailUnregisterRequest,
    private val portal: String,
    private val email: String
) {

    /**
     * Runs sendMailBaja with field token "email", token email.u() and the plain email.
     */
    suspend fun execute(): Response<SubscriptionResponse> =
        request.service.emailOperation(
            portal,
            "sendMailBaja",
            "email",
            email.u(),
            email
        )

}
