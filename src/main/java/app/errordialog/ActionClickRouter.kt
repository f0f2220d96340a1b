package app.errordialog

import android.view.View
import app.media.MinPlayerFragment
import app.podcast.dialog.DeleteDownloadDialog
import app.register.callbacks.RegisterAlternateCallback
import com.nordetor.radio.presentation.login.loginuserpassword.LoginFragment
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesFragment
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesTransition
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.views.liveplayer.LivePlayerView
import io.didomi.sdk.ei_2
import io.didomi.sdk.of_2
import io.didomi.sdk.vh_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch

/** Dispatches a click to the action selected by [type] on [target]. */
class ActionClickRouter(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    /**
     * Each type expects its own target class; any type above 8 casts target to vh_2.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val sheet = target as ErrorBottomSheet
                // The listener hears of the accept before dismissal; with no listener the sheet is
                // still dismissed.
                sheet.listener?.onErrorDialogAccepted(sheet)
                sheet.dismiss()
            }
            1 -> (target as DeleteDownloadDialog).dismiss()
            2 -> {
                val viewModel = (target as LoginFragment).viewModel
                // Flips the flag on the current view state, then republishes that same state
                // object.
                viewModel.loginState.passVisible = !viewModel.loginState.passVisible
                viewModel.state.value = viewModel.loginState
            }
            3 -> {
                val viewModel = (target as HomePreferencesFragment).homePreferencesViewModel
                // Save is requested only for a logged-in session; otherwise the click does
                // nothing.
                if (viewModel.session.isLoggedIn()) {
                    viewModel.transition.value = HomePreferencesTransition.Save
                }
            }
            4 -> {
                val fragment = target as RegisterFragment
                val activity = fragment.activity
                val callback = RegisterAlternateCallback(fragment)
                fragment.googleLogin.login(activity, callback)
                fragment.analytics.trackEvent("Inicio sesión", "Google", true)
            }
            5 -> {
                val playerView = target as LivePlayerView
                // Only PLAY and PAUSE fire a callback; any other state ignores the click, as does
                // a missing listener.
                when (playerView.playState) {
                    LivePlayerView.PlayState.PLAY -> playerView.listener?.onPlayClicked(playerView)
                    LivePlayerView.PlayState.PAUSE -> playerView.listener?.onPauseClicked(playerView)
                    else -> {}
                }
            }
            6 -> (target as MinPlayerFragment).minPlayerViewModel.playerController.playPause()
            7 -> ei_2.q0(target as ei_2, view)
            8 -> of_2.c(target as DidomiTVSwitch, view)
            else -> vh_2.r0(target as vh_2, view)
        }
    }
}
