package app.feed.ui

import android.view.View
import app.register.callbacks.PrivacyPolicyResumeDialog
import app.ui2.InfoDialogFragment
import app.welcome.WelcomeEvent
import com.nordetor.radio.presentation.onboarding.welcome.WelcomeFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import io.didomi.sdk.c_2
import io.didomi.sdk.ma_2
import io.didomi.sdk.mh_2
import io.didomi.sdk.v1_2

/** Click listener shared by several screens; [kind] selects the action taken on [owner]. */
class ClickHandler(val owner:Any,val kind:Int):View.OnClickListener
{
    override
	fun onClick(view:View) {
        // kind chooses the action: 0 goes back from a podcast header, 1 confirms and closes an
        // info dialog, 2 advances the welcome flow, 3 closes the privacy dialog, and 4 pauses the
        // player. 5 to 7 and any other value delegate with the view. owner must be the type cast
        // for its kind, or a ClassCastException is thrown.
        when(kind)
        {
            0 -> (owner as PodcastHeaderAdapter).listener?.goBack()
            1 -> {
                val dialog=owner as InfoDialogFragment
                // The listener gets the dialog before dismiss() runs.
                dialog.listener?.onDialogButtonClicked(dialog)
                dialog.dismiss()
            }
            2 -> {
                val fragment=owner as WelcomeFragment
                fragment.viewModel.event.value=WelcomeEvent.Next
            }
            3 -> (owner as PrivacyPolicyResumeDialog).dismiss()
            4 -> {
                val fragment=owner as MaximizedPlayerFragment
                // The player service pauses whichever engine plays now.
                fragment.viewModel.player.pause()
            }
            5 -> c_2.n0(owner as c_2,view)
            6 -> ma_2.o0(owner as ma_2,view)
            7 -> mh_2.n0(owner as mh_2,view)
            else -> v1_2.p0(owner as v1_2,view)
        }
    }
}
