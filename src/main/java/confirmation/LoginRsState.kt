package confirmation

import android.net.Uri
import com.nordetor.radio.presentation.unregisterconfirm.UnregisterConfirmViewModel
import kotlinx.coroutines.CoroutineScope
import unregister.ConfirmUnregisterExecution

/**
 * Confirms the unsubscription with the CRM, sending the four values of the mail's link (e, c, k
 * and r, all checked present by the screen) for the stored portal. The status reaches the view
 * model's callback: 605 or 606 confirm it, anything else fails.
 */
class LoginRsState(private val viewModel: UnregisterConfirmViewModel, private val link: Uri) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request = viewModel.confirmUnregisterRequest
        val portal = viewModel.sharedPreferences.getCountry()?.portal ?: ""
        request.requestHandler.execute {
            ConfirmUnregisterExecution(
                request,
                portal,
                link.getQueryParameter("e").orEmpty(),
                link.getQueryParameter("c").orEmpty(),
                link.getQueryParameter("k").orEmpty(),
                link.getQueryParameter("r").orEmpty()
            ).execute()
        }
    }
}
