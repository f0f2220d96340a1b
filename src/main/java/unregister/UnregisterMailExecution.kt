package unregister

import androidx.navigation.fragment.u
import subscription.SubscriptionResponse
import sw.b0_2

class UnregisterMailExecution(
    private val request: MailUnregisterRequest,
    private val portal: String,
    private val email: String
) {

    /**
     * Runs sendMailBaja with field token "email", token email.u() and the plain email.
     */
    suspend fun execute(): b0_2<SubscriptionResponse> =
        request.service.emailOperation(
            portal,
            "sendMailBaja",
            "email",
            email.u(),
            email
        )

}
