/*
 * Handles clicks for five screen types in one class. The kind value picks the branch, and target
 * is cast to the type that branch expects, so a mismatched pair throws ClassCastException only
 * when the view is clicked. Branches either post to a view model's transitions, run a dialog
 * callback, start Google sign-in, or open another activity. Kinds outside 0 to 4 do nothing.
 */
package app.ui.clicks2

import android.content.Context
import android.content.Intent
import android.view.View

import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialogFragment
import com.nordetor.radio.presentation.fakesplash.FakeSplashActivity
import com.nordetor.radio.presentation.home.HomeAction
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.login.loginrs.SignInType
import com.nordetor.radio.presentation.unregisterconfirm.UnregisterConfirmActivity

import app.ui.dialog.ConfirmDownloadDialog
import app.home2.PlayerSheetState

class ActivityClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 sets the confirmation screen to ErrorState.
        when (kind) {
            0 -> {
                val fragment = target as ConfirmationDialogFragment
                fragment.getViewModel().transitions.setValue(ScreenState.ErrorState.INSTANCE)
            }
            1 -> {
                val activity = target as HomeActivity
                val tag = HomeActivity.ZERO
                val viewModel = activity.viewModel
                val i = activity.bottomSheetBehavior.state
                val transitions = viewModel.transitions
                // Only bottom-sheet states 3 and 4 map to an action. For any other state the click
                // returns without posting anything.
                val action = when (i) {
                    3 -> HomeAction.BottomSheet(PlayerSheetState.COLLAPSED)
                    4 -> HomeAction.BottomSheet(PlayerSheetState.EXPANDED)
                    else -> return
                }
                transitions.setValue(action)
            }
            2 -> {
                val fragment = target as ConfirmDownloadDialog
                // The cancel callback runs before the dialog is dismissed, so it executes while
                // the dialog is still attached.
                fragment.cancelClick.invoke()
                fragment.dismiss()
            }
            3 -> {
                val fragment = target as LoginRSFragment
                val activity = fragment.activity
                // The sign-in result is passed to LoginRSFragment.onLoginResult together with
                // SignInType.GOOGLE. The click is tracked as soon as startSignIn returns, whatever
                // result later reaches this callback.
                val listener = { result: signin.LoginResult -> LoginRSFragment.onLoginResult(fragment, result, SignInType.GOOGLE) }
                fragment.googleManager.startSignIn(activity, listener)
                fragment.settings.trackButtonClick("Inicio sesión", "Google", true)
            }
            4 -> {
                val activity = target as UnregisterConfirmActivity
                val tag = UnregisterConfirmActivity.DEFAULT_VALUE
                val navigator = activity.presenter
                val context: Context = navigator.activity
                // The splash activity is started from the presenter's activity context before this
                // activity is finished.
                context.startActivity(Intent(context, FakeSplashActivity::class.java))
                activity.finish()
            }
        }
    }
}
