/*
 * Routes the user away from the splash screen in response to callbacks from FakeSplashFragment,
 * then finishes itself so the splash is no longer in the back stack. Each of the three callbacks
 * sends first-time users to the walkthrough. Otherwise, onGoToHome opens onboarding,
 * onCheckSession opens home with a null entry, and onGoToLogin opens login. The first two
 * callbacks navigate through the presenter with an ActivityDirection, while onGoToLogin builds and
 * starts its Intent directly from the presenter's context.
 */
package com.nordetor.radio.presentation.fakesplash

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashEvent
import com.nordetor.radio.databinding.FakeSplashActivityBinding
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashFragment
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.login.LoginEvent
import com.nordetor.radio.presentation.onboarding.OnBoardingActivity
import com.nordetor.radio.presentation.walkthrough.WalkThroughActivity
import app.navigation.ActivityDirection
import fakesplash.FakeSplashState
import onboarding.OnBoardingEntry
import walkthrough.WalkThroughEntry

class FakeSplashActivity : BaseBindingActivity<FakeSplashState, FakeSplashEvent, FakeSplashActivityBinding>(), FakeSplashFragment.FakeSplashListener {
	override fun getViewModel(): BaseViewModel<FakeSplashState, FakeSplashEvent>? = null

	override fun createBindingInflater(): (LayoutInflater) -> FakeSplashActivityBinding =
			FakeSplashActivityBinding::inflate

	override fun onGoToHome(isFirstTime: Boolean) {
		if (isFirstTime) {
			presenter.navigate(ActivityDirection(WalkThroughActivity::class.java, entryArg = WalkThroughEntry.Default))
		} else {
			presenter.navigate(ActivityDirection(OnBoardingActivity::class.java, entryArg = OnBoardingEntry.Default))
		}
		finish()
	}

	override fun onCheckSession(isFirstTime: Boolean) {
		if (isFirstTime) {
			presenter.navigate(ActivityDirection(WalkThroughActivity::class.java, entryArg = WalkThroughEntry.Default))
		} else {
			presenter.navigate(ActivityDirection(HomeActivity::class.java, entryArg = null))
		}
		finish()
	}

	override fun onGoToLogin(isFirstTime: Boolean) {
		val entry: Parcelable
		val context: Context
		val intent: Intent
		// Start the next screen directly from the navigator's context
		if (isFirstTime) {
			entry = WalkThroughEntry.Default
			context = presenter.context
			intent = Intent(context, WalkThroughActivity::class.java)
		} else {
			// Login gets a LoginEvent.OnLogin(false) as its entry, under the same "entryArg" key
			// that WebViewExternActivity reads its entry from.
			entry = LoginEvent.OnLogin(false)
			context = presenter.context
			intent = Intent(context, LoginActivity::class.java)
		}
		intent.putExtra("entryArg", entry)
		context.startActivity(intent)
		// finish is called only after startActivity, so the splash closes once the next screen has
		// already been requested.
		finish()
	}

}
