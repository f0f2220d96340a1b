/*
 * Routes close and secondary clicks for five targets by integer type, casting target per branch as
 * ActionClickRouter does, and ignoring an unknown type. Branch 0 closes the error sheet by posting
 * Sentinel.Dismiss to its view model instead of calling dismiss, and ErrorBottomSheet handles that
 * in onTransitionReceived by dismissing.
 */
package app.errordialog

import android.view.View
import app.media.MinPlayerFragment
import app.podcast.dialog.DeleteDownloadDialog
import app.register.callbacks.RegisterStateCallback
import com.nordetor.radio.presentation.login.loginuserpassword.LoginFragment
import com.nordetor.radio.presentation.login.loginuserpassword.ViewState
import com.nordetor.radio.presentation.register.RegisterFragment

/** Dispatches a click to the action selected by [type] on [target]. */
class ClickRouter(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val sheet = target as ErrorBottomSheet
                sheet.viewModel.transitions.value = Sentinel.Dismiss.INSTANCE
            }
            1 -> {
                (target as DeleteDownloadDialog).deleteDownload()
            }
            2 -> {
                val fragment = target as LoginFragment
                // Posts Dismissed rather than acting on the fragment, leaving the response to
                // whatever observes transitions.
                fragment.viewModel.transitions.value = ViewState.Dismissed
            }
            3 -> {
                val fragment = target as RegisterFragment
                val activity = fragment.activity
                // Facebook login starts with a callback bound to this fragment, and the click is
                // tracked afterwards.
                val callback = RegisterStateCallback(fragment)
                fragment.facebookLogin.logIn(activity, callback)
                fragment.settings.trackButtonClick("Inicio sesión", "Facebook", true)
            }
            4 -> {
                val fragment = target as MinPlayerFragment
                // Does nothing when no host is set.
                fragment.host?.onMinPlayerAction(fragment)
            }
        }
    }
}
