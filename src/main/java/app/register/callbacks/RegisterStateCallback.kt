/*
 * Passes a non-null login result, with its own fixed identifier string, to
 * RegisterFragment.handleSocialLoginState; a null result does nothing.
 */
package app.register.callbacks

import com.nordetor.radio.presentation.register.RegisterFragment
import signin.LoginResult

internal class RegisterStateCallback(
    private val fragment: RegisterFragment
) : (LoginResult?) -> Unit {
    override fun invoke(result: LoginResult?) {
        if (result != null) {
            RegisterFragment.handleSocialLoginState(fragment, result, "55a2996a-fc4d-6094-55b7-4d2dd6961477")
        }
    }
}
