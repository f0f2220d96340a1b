/*
 * Click action that opens the full privacy-policy page in a PrivacyPolicyResumeDialog with flag
 * true, under the tag "privacyPolicyResume".
 */
package app.register.callbacks

import com.nordetor.radio.presentation.register.RegisterFragment

internal class RegisterPrivacyPolicyLambda(private val fragment: RegisterFragment) :
    () -> Unit {
    override fun invoke() = PrivacyPolicyResumeDialog(
        "https://seguro.station.example/privacidad",
        true
    ).show(fragment.parentFragmentManager, "privacyPolicyResume")
}
