/*
 * Forwards a non-null login result to RegisterFragment.handleSocialLoginState with this callback's
 * fixed identifier string; a null result is ignored.
 */
package app.register.callbacks

import com.nordetor.radio.presentation.register.RegisterFragment
import signin.LoginResult

internal class RegisterAlternateCallback(
    private val fragment: RegisterFragment
) : (LoginResult?) -> Unit {
    override fun invoke(result: LoginResult?) {
        if (result != null) {
            RegisterFragment.handleSocialLoginState(fragment, result, "cd8db4b3-6cde-6842-27f5-4fa8e7120dd5")
        }
    }
}
