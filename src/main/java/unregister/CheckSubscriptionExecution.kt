package unregister

import androidx.navigation.fragment.u
import subscription.SubscriptionResponse
import retrofit2.Response

class CheckSubscriptionExecution(
    private val request: CheckSubscriptionRequest,
    private val portal: String,
    private val email: String
) {

    /**
     * Runs checkUserSuscriber with field token "email", token email.u() and the plain email.
     */
    suspend fun execute(): Response<SubscriptionResponse> =
        request.service.emailOperation(
            portal,
            "checkUserSuscriber",
            "email",
            email.u(),
            email
        )
}
