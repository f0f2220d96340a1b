package confirmation

import com.nordetor.radio.presentation.unregisterconfirm.UnregisterConfirmFragment
import com.nordetor.radio.presentation.unregisterconfirm.UnregisterConfirmTransition

/**
 * The link of the confirmed-unsubscription text: asks the screen to open the presentation page.
 */
class UnlinkClickListener(private val fragment: UnregisterConfirmFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.transitions.value = UnregisterConfirmTransition.NavigateUrl(fragment.presentationUrl)
    }
}
