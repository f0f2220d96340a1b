package parcelable

import com.nordetor.radio.presentation.profile.mydata.personaldata.password.PasswordChangeFragment
import com.nordetor.radio.presentation.profile.mydata.personaldata.password.PasswordChangeTransition

/**
 * The link of the change-password text: asks the screen to open the profile page read for the
 * user's country (empty until that value has arrived).
 */
class ProfileUrlClickListener(private val fragment: PasswordChangeFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.passwordChangeViewModel
        viewModel.transitions.value = PasswordChangeTransition.Password(viewModel.urlProfile)
    }
}
