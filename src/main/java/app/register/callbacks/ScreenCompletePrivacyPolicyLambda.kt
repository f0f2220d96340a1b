/*
 * Click action that opens the full privacy-policy page in a PrivacyPolicyResumeDialog with flag
 * true, under the tag "privacyPolicyResume".
 */
package app.register.callbacks

import com.nordetor.radio.presentation.register.ScreenCompleteFragment

internal class ScreenCompletePrivacyPolicyLambda(private val fragment: ScreenCompleteFragment) :
    () -> Unit {
    override fun invoke() = PrivacyPolicyResumeDialog(
        "https://seguro.station.example/privacidad",
        true
    ).show(fragment.parentFragmentManager, "privacyPolicyResume")
}
