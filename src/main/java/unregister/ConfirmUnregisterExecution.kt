package unregister

import androidx.navigation.fragment.u
import subscription.SubscriptionResponse
import retrofit2.Response

class ConfirmUnregisterExecution(
    private val request: UnregisterStatusRequest,
    private val portal: String,
    private val email: String,
    private val confirmCode: String,
    private val key: String,
    private val reason: String
) {

    /**
     * Runs userRelease. Its token field name is "e", matching the query name the email is sent
     * under.
     */
    suspend fun execute(): Response<SubscriptionResponse> =
        request.service.releaseUser(
            portal,
            "userRelease",
            "e",
            email.u(),
            email,
            confirmCode,
            key,
            reason
        )

}
