package app.ui.clicks2

import android.view.View

import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.profile.mydata.HeaderClickCoroutine
import com.nordetor.radio.presentation.profile.mydata.MyDataFragment
import com.nordetor.radio.presentation.register.RegisterEvent
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.search.SearchEvent
import com.nordetor.radio.presentation.search.SearchFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialogFragment

import app.ui.dialog.ConfirmDownloadDialog
import app.navigation.login.FacebookLoginListener
import app.download3.SpaceDownloadController
import app.download3.SpaceDownloadTransition
import app.download3.SelectPressedCoroutine

import cv.m0_2

import io.didomi.sdk.ei_2
import io.didomi.sdk.ma_2
import io.didomi.sdk.o0_2

import kotlin.jvm.internal.a0_2

/**
 * Same dispatch scheme as ClickListener with its own numbering: target must match the cast in the
 * branch for kind, or onClick throws.
 */
class FragmentClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as ConfirmationDialogFragment
                val tag = ConfirmationDialogFragment.defaultFlag
                fragment.viewModel.value.transitions.setValue(ScreenState.IdleState)
            }
            1 -> {
                val fragment = target as ConfirmDownloadDialog
                val tag = ConfirmDownloadDialog.STYLE_NORMAL
                // The accept callback runs before dismiss(), not after.
                fragment.acceptClick.invoke()
                fragment.dismiss()
            }
            2 -> {
                val fragment = target as LoginRSFragment
                val tag = LoginRSFragment.DEFAULT_FLAG
                val activity = fragment.activity
                val listener = FacebookLoginListener(fragment)
                // Login starts first, then the "Facebook" sign-in event is tracked.
                fragment.facebookManager.login(activity, listener)
                fragment.settings.trackEvent("Inicio sesión", "Facebook", true)
            }
            3 -> {
                val fragment = target as MyDataFragment
                val tag = MyDataFragment.ZERO
                val viewModel = fragment.viewModel.value
                a0_2.m(viewModel, null, null, HeaderClickCoroutine(viewModel, null), 3)
            }
            4 -> (target as SpaceDownloadController).run {
                // SelectPressedCoroutine is started before Close is emitted; Close carries
                // selectedModel as read after that start.
                a0_2.m(viewModel, m0_2.c, null, SelectPressedCoroutine(viewModel, null), 2)
                viewModel.transitions.setValue(SpaceDownloadTransition.Close(viewModel.selectedModel))
            }
            5 -> {
                val fragment = target as RegisterFragment
                val tag = RegisterFragment.DEFAULT_FLAG
                // Resets the register screen to idle, then tracks the basic sign-in event.
                fragment.viewModel.transitions.setValue(RegisterEvent.RegisterIdle)
                fragment.settings.trackEvent("Inicio sesión", "Basico", true)
            }
            6 -> {
                val fragment = target as SearchFragment
                val tag = SearchFragment.DEFAULT_TAB
                // Kind 6 resets search to idle; kind 7 forwards to the player view model, like
                // kind 4 in ClickListener.
                fragment.viewModel.transitions.setValue(SearchEvent.SearchIdle)
            }
            7 -> {
                val fragment = target as MaximizedPlayerFragment
                val tag = MaximizedPlayerFragment.DEFAULT_FLAG
                fragment.viewModel.updateFavourite()
            }
            // Kinds 8 and 9 delegate to ei_2 and ma_2; any other value, negative included, goes to
            // o0_2.
            8 -> ei_2.p0(target as ei_2, view)
            9 -> ma_2.s0(target as ma_2, view)
            else -> o0_2.j(target as o0_2, view)
        }
    }
}
