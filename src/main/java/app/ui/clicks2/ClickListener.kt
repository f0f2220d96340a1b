/*
 * Handles clicks for five screens in one class. The kind value selects the branch, and target is
 * cast to the type that branch expects, so a wrong pairing fails with ClassCastException only on
 * click. Three branches post a state to a view model's transitions, one finishes an activity, and
 * one asks the player view model to update the favourite. Kinds outside 0 to 4 are ignored.
 */
package app.ui.clicks2

import android.view.View

import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialogFragment
import com.nordetor.radio.presentation.common.webview.WebViewExternActivity
import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.login.loginrs.LoginRsEvent
import com.nordetor.radio.presentation.profile.mydata.MyDataFragment
import com.nordetor.radio.presentation.profile.mydata.MyDataState2
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment

class ClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as ConfirmationDialogFragment
                // For the same dialog type, kind 0 in ActivityClickListener posts ErrorState,
                // while this branch posts LoadingState.
                fragment.getViewModel().transitions.setValue(ScreenState.LoadingState.INSTANCE)
            }
            1 -> {
                val activity = target as WebViewExternActivity
                activity.finish()
            }
            2 -> {
                val fragment = target as LoginRSFragment
                fragment.viewModel.transitions.setValue(LoginRsEvent.Idle)
            }
            3 -> {
                val fragment = target as MyDataFragment
                fragment.getViewModel().transitions.setValue(MyDataState2.MyDataError.instance)
            }
            4 -> {
                val fragment = target as MaximizedPlayerFragment
                val tag = MaximizedPlayerFragment.DEFAULT_FLAG
                fragment.viewModel.updateFavourite()
            }
        }
    }

}
