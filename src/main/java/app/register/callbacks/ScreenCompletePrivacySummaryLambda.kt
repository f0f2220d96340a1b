/*
 * Click action that opens the privacy summary page in a PrivacyPolicyResumeDialog, passing false
 * where the register screen's summary action passes true.
 */
package app.register.callbacks

import com.nordetor.radio.presentation.register.ScreenCompleteFragment

internal class ScreenCompletePrivacySummaryLambda(private val fragment: ScreenCompleteFragment) :
    () -> Unit {
    override fun invoke() = PrivacyPolicyResumeDialog(
        "https://station.example/estaticos/app/privacidad/privacidad-resumen.html",
        false
    ).show(fragment.parentFragmentManager, "privacyPolicyResume")
}
