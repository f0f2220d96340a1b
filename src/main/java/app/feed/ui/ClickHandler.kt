package app.feed.ui

import android.view.View
import app.register.callbacks.PrivacyPolicyResumeDialog
import app.ui2.InfoDialogFragment
import app.analytics4.Result
import com.nordetor.radio.presentation.onboarding.welcome.WelcomeFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment

/** Click listener shared by several screens; [kind] selects the action taken on [owner]. */
class ClickHandler(val owner:Any,val kind:Int):View.OnClickListener
{
    override
	fun onClick(view:View) {
        // kind chooses the action: 0 goes back from a podcast header, 1 confirms and closes an
        // info dialog, 2 advances the welcome flow, 3 closes the privacy dialog, and 4 pauses the
        // player. owner must be the type cast for its kind, or a ClassCastException is thrown.
        when(kind)
        {
            0 -> (owner as PodcastHeaderAdapter).listener?.goBack()
            1 -> {
                val dialog=owner as InfoDialogFragment
                // The listener gets the dialog before dismiss() runs.
                dialog.listener?.onDialogDismissed(dialog)
                dialog.dismiss()
            }
            2 -> {
                val fragment=owner as WelcomeFragment
                fragment.getViewModel().transitions.value=Result.Empty2.INSTANCE
            }
            3 -> (owner as PrivacyPolicyResumeDialog).dismiss()
            4 -> {
                val fragment=owner as MaximizedPlayerFragment
                // The player pauses whichever engine plays now, Spotify included.
                fragment.viewModel.player.pause()
            }
        }
    }
}
