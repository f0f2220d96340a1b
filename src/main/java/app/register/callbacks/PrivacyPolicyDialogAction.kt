/*
 * When invoked, opens a new PrivacyPolicyDialog on the legal terms dialog's parent fragment
 * manager under the tag privacyPolicy.
 */
package app.register.callbacks

import com.nordetor.radio.presentation.register.LegalTermsDialog

internal class PrivacyPolicyDialogAction(
    private val dialog: LegalTermsDialog
) : () -> Unit {
    override fun invoke() {
        PrivacyPolicyDialog().show(dialog.parentFragmentManager, "privacyPolicy")
    }
}
