package unregister

import androidx.navigation.fragment.u
import subscription.SubscriptionResponse
import sw.b0_2

class CheckSubscriptionExecution(
    private val request: CheckSubscriptionRequest,
    private val portal: String,
    private val email: String
) {

    /**
     * Runs checkUserSuscriber with field token "email", token email.u() and the plain email.
     */
    suspend fun execute(): b0_2<SubscriptionResponse> =
        request.service.emailOperation(
            portal,
            "checkUserSuscriber",
            "email",
            email.u(),
            email
        )
}
