package app.ui.clicks2

import android.view.View

import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialogFragment
import com.nordetor.radio.presentation.common.webview.WebViewExternActivity
import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.login.loginrs.LoginRsEvent
import com.nordetor.radio.presentation.profile.mydata.MyDataEvent
import com.nordetor.radio.presentation.profile.mydata.MyDataFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment

import io.didomi.sdk.jf_2
import io.didomi.sdk.ma_2

/**
 * One listener for several screens: kind picks the branch, and target must be of the type that
 * branch casts to, or onClick throws ClassCastException.
 */
class ClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 4 are handled here; 5 delegates to jf_2 and any other value, negative
        // included, to ma_2.
        when (kind) {
            0 -> {
                val fragment = target as ConfirmationDialogFragment
                val tag = ConfirmationDialogFragment.defaultFlag
                // Kind 0 moves the confirmation screen to its loading state.
                fragment.viewModel.value.transitions.setValue(ScreenState.LoadingState)
            }
            1 -> {
                val activity = target as WebViewExternActivity
                val tag = WebViewExternActivity.DEFAULT_FLAG
                activity.finish()
            }
            2 -> {
                val fragment = target as LoginRSFragment
                val tag = LoginRSFragment.DEFAULT_FLAG
                fragment.viewModel.transitions.setValue(LoginRsEvent.LoginRsState)
            }
            3 -> {
                val fragment = target as MyDataFragment
                val tag = MyDataFragment.ZERO
                fragment.viewModel.value.transitions.setValue(MyDataEvent.MyDataError)
            }
            4 -> {
                val fragment = target as MaximizedPlayerFragment
                val tag = MaximizedPlayerFragment.DEFAULT_FLAG
                fragment.viewModel.updateFavourite()
            }
            5 -> jf_2.p0(target as jf_2, view)
            else -> ma_2.r0(target as ma_2, view)
        }
    }

}
