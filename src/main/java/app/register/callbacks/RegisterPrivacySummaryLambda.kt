/*
 * Click action that opens the privacy summary page in a PrivacyPolicyResumeDialog with flag true,
 * shown through the parent fragment manager.
 */
package app.register.callbacks

import com.nordetor.radio.presentation.register.RegisterFragment

internal class RegisterPrivacySummaryLambda(private val fragment: RegisterFragment) :
    () -> Unit {
    override fun invoke() = PrivacyPolicyResumeDialog(
        "https://station.example/estaticos/app/privacidad/privacidad-resumen.html",
        true
    ).show(fragment.parentFragmentManager, "privacyPolicyResume")
}
