/*
 * A single click listener shared by several screens. The id given at construction selects the
 * action, and target is cast to the type that action expects, so a mismatched pair throws
 * ClassCastException on click. Any id other than 0 to 4 does nothing.
 */
package app.parcel

import android.view.View
import app.feed.ui.PodcastHeaderAdapter
import app.register.callbacks.PrivacyPolicyResumeDialog
import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.login.loginrs.LoginRsEvent
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment

class ClickDispatcher(private val target:Any, private val id:Int):View.OnClickListener{

    override fun onClick(v: View?) {
        when(id){
            // Posts Dismiss, which PlatformLinkingErrorDialogFragment handles by dismissing
            // itself.
            0->{
                (target as PlatformLinkingErrorDialogFragment).linkingViewModel.transitions.postValue(ViewTransition.Dismiss)
            }
            1 ->{
                val adapter = target as PodcastHeaderAdapter
                // Without a listener the click is ignored.
                adapter.listener?.onItemSelected(adapter.itemProgram)
            }
            2 -> {
                (target as LoginRSFragment).viewModel.transitions.postValue(LoginRsEvent.LoginOk)
                // After the cast above, target is smart-cast, so settings is read from the same
                // fragment.
                target.settings.trackButtonClick("Registro en otro momento", "En otro momento", true)

            }
            3 -> {
                (target as PrivacyPolicyResumeDialog).dismiss()
            }
            4 ->{
                val viewModel = (target as MaximizedPlayerFragment).viewModel
                // Move back 10000 from the current position, never below zero
                val position = viewModel.playerState.position - 10000
                viewModel.player.seekTo(if (position < 0) 0L else position.toLong())
            }
        }
    }
}
