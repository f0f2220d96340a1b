package app.clicks

import android.view.View
import com.nordetor.radio.presentation.register.RegisterClickedCoroutine
import com.nordetor.radio.presentation.register.ScreenCompleteFragment
import kotlinx.coroutines.launch

/**
 * Click kinds of the social sign-up completion screen. Kind 4 (accept all) registers the social
 * account with the birthday picked on the screen.
 */
class MultiClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> (target as ScreenCompleteFragment).run {
                val birthday = isoBirthday
                viewModel.launch { RegisterClickedCoroutine(viewModel, birthday).run() }
            }
        }
    }
}
