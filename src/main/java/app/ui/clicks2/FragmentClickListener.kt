/*
 * Dispatches clicks by kind across eight target types. Target is cast to whatever the chosen
 * branch expects, so a wrong target for a kind throws ClassCastException when the view is clicked,
 * and kinds other than 0 to 7 do nothing. Several branches reset a screen to its idle state
 * through its view model's transitions. Others run a dialog callback, start Facebook sign-in, open
 * the My Data header, launch a download-space coroutine, or update a favourite.
 */
package app.ui.clicks2

import android.view.View

import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.login.loginrs.SignInType
import com.nordetor.radio.presentation.profile.mydata.MyDataFragment
import com.nordetor.radio.presentation.profile.mydata.MyDataViewModel
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.register.RegisterState2
import com.nordetor.radio.presentation.search.SearchFragment
import com.nordetor.radio.presentation.search.SearchState2
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialogFragment

import app.ui.dialog.ConfirmDownloadDialog
import app.download3.SpaceDownloadController
import app.download3.SpaceDownloadTransition
import app.download3.SelectPressedCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FragmentClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as ConfirmationDialogFragment
                fragment.getViewModel().transitions.setValue(ScreenState.IdleState.INSTANCE)
            }
            1 -> {
                val fragment = target as ConfirmDownloadDialog
                // The accept callback runs first, and only then is the dialog dismissed.
                fragment.acceptClick.invoke()
                fragment.dismiss()
            }
            2 -> {
                val fragment = target as LoginRSFragment
                val activity = fragment.activity
                // The login result reaches LoginRSFragment.onLoginResult tagged as FACEBOOK. The
                // tracking call follows logIn unconditionally, so it records the click, not a
                // successful sign-in.
                val listener = { result: signin.LoginResult -> LoginRSFragment.onLoginResult(fragment, result, SignInType.FACEBOOK) }
                fragment.facebookManager.logIn(activity, listener)
                fragment.settings.trackButtonClick("Inicio sesión", "Facebook", true)
            }
            3 -> {
                val fragment = target as MyDataFragment
                (fragment.getViewModel() as MyDataViewModel).onHeaderClick()
            }
            4 -> (target as SpaceDownloadController).run {
                // SelectPressedCoroutine is launched on the IO dispatcher through the view model.
                // The Close transition is posted right after launch returns and uses selectedModel
                // as read at that moment, so it may not reflect work the coroutine has yet to do.
                @Suppress("UNCHECKED_CAST")
                viewModel.launch(Dispatchers.IO, block = SelectPressedCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
                viewModel.transitions.setValue(SpaceDownloadTransition.Close(viewModel.selectedModel))
            }
            5 -> {
                val fragment = target as RegisterFragment
                fragment.viewModel.transitions.setValue(RegisterState2.RegisterIdle.instance)
                // First resets the register screen to idle, then tracks the click with the
                // "Basico" label.
                fragment.settings.trackButtonClick("Inicio sesión", "Basico", true)
            }
            6 -> {
                val fragment = target as SearchFragment
                // Posts SearchIdle so the search screen returns to its idle state.
                fragment.viewModel.transitions.setValue(SearchState2.SearchIdle.instance)
            }
            7 -> {
                val fragment = target as MaximizedPlayerFragment
                val tag = MaximizedPlayerFragment.DEFAULT_FLAG
                fragment.viewModel.updateFavourite()
            }
        }
    }
}
