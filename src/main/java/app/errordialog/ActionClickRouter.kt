/*
 * Runs one of seven click actions, picked by the integer type given at construction, on a target
 * passed in as Any. Each branch casts target to the class it expects, so a mismatched type and
 * target throw ClassCastException on click, and a type outside 0..6 does nothing.
 * ErrorBottomSheet, for example, attaches type 0 to its button.
 */
package app.errordialog

import android.view.View
import app.media.MinPlayerFragment
import app.podcast.dialog.DeleteDownloadDialog
import app.register.callbacks.RegisterAlternateCallback
import com.nordetor.radio.presentation.login.loginuserpassword.LoginFragment
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesFragment
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesState2
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.views.liveplayer.LivePlayerView

/** Dispatches a click to the action selected by [type] on [target]. */
class ActionClickRouter(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    /**
     * Each type expects its own target class.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The listener is called before dismiss, so it gets the sheet while it is still
                // open; with no listener the click only dismisses.
                val sheet = target as ErrorBottomSheet
                sheet.listener?.onErrorDialogAccepted(sheet)
                sheet.dismiss()
            }
            1 -> (target as DeleteDownloadDialog).dismiss()
            2 -> {
                val viewModel = (target as LoginFragment).viewModel
                // Flips the flag on the shared loginState object and then reassigns that object to
                // state, so the change is published: passVisible false becomes true, and the
                // reverse.
                viewModel.loginState.passVisible = !viewModel.loginState.passVisible
                viewModel.state.value = viewModel.loginState
            }
            3 -> {
                val viewModel = (target as HomePreferencesFragment).getViewModel()
                // Only a logged-in user gets the saved transition; otherwise the click has no
                // effect.
                if (viewModel.getSharedPreferences.isLogged()) {
                    viewModel.transitions.value = HomePreferencesState2.HomePreferencesSaved.instance
                }
            }
            4 -> {
                val fragment = target as RegisterFragment
                val activity = fragment.activity
                // Google sign-in is started with a callback bound to this fragment, and the click
                // is then tracked with the given labels.
                val callback = RegisterAlternateCallback(fragment)
                fragment.googleLogin.startSignIn(activity, callback)
                fragment.settings.trackButtonClick("Inicio sesión", "Google", true)
            }
            5 -> {
                val playerView = target as LivePlayerView
                // A missing callback ignores the click.
                when (playerView.state) {
                    // The current state picks the request: PLAY forwards onPlayRequested and PAUSE
                    // forwards onPauseRequested, each receiving the view itself.
                    LivePlayerView.PlayState.PLAY -> playerView.callback?.onPlayRequested(playerView)
                    LivePlayerView.PlayState.PAUSE -> playerView.callback?.onPauseRequested(playerView)
                }
            }
            6 -> (target as MinPlayerFragment).getViewModel().player.playPause()
        }
    }
}
