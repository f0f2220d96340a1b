/*
 * Hosts the login flow as an activity without a view model, serving as listener and host for the
 * login fragments and the completion screen. Activity results are split by request code between
 * the GoogleSignInActivity instance and the LoginHelper instance. When the flow ends it opens home
 * and closes itself.
 */
package com.nordetor.radio.presentation.login

import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import analytics2.AnalyticsTracker
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.LoginActivityBinding
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.login.loginuserpassword.LoginFragment
import com.nordetor.radio.presentation.register.ScreenCompleteFragment
import app.navigation.ActivityDirection
import org.koin.android.ext.android.inject
import signin.GoogleSignInActivity
import signin.LoginHelper
import ui.Dismissible

class LoginActivity :
    BaseBindingActivity<Parcelable, Any, LoginActivityBinding>(),
    LoginFragment.Listener,
    LoginFragment.Callback,
    LoginRSFragment.LoginRSHost,
    LoginRSFragment.LoginFlowListener,
    ScreenCompleteFragment.Listener,
    Dismissible {

    private val analyticsTracker: AnalyticsTracker by inject(mode = LazyThreadSafetyMode.NONE)

    val resultHandler = LoginHelper.getInstance()
    val permissionResultHandler = GoogleSignInActivity.getInstance()

    override fun getViewModel(): BaseViewModel<Parcelable, Any>? {
        return null
    }

    override fun onFlowFinished() {
        // Navigating before finish() starts home first, then drops login from the back stack so
        // back does not return here.
        presenter.navigate(ActivityDirection(HomeActivity::class.java, null))
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 101 goes to the GoogleSignInActivity instance; every other code goes to the
        // LoginHelper instance.
        if (requestCode == 101) {
            permissionResultHandler.onActivityResult(requestCode, resultCode, data)
        } else {
            resultHandler.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun isDismissible(): Boolean {
        // Reads the OnLogin argument from the "entryArg" extra; with no extras or no argument this
        // yields true, otherwise the argument's fromRationale value, so OnLogin() gives false and
        // OnLogin(true) gives true.
        return intent?.extras?.getParcelable<LoginEvent.OnLogin>("entryArg")?.fromRationale ?: true
    }

    /**
     * Nothing emits RegisterOpenTerms yet, so the completion screen never asks for the terms.
     */
    override fun onOpenTerms() {
    }

    override fun createBindingInflater(): (LayoutInflater) -> LoginActivityBinding =
        LoginActivityBinding::inflate
}
