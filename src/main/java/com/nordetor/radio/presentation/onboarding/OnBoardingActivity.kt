/*
 * Hosts the onboarding pages and, when they finish, starts either login or home and closes itself.
 * An injected ItemCallback delivers the onboarding image, which is kept here and exposed through
 * getSplashImage(). When the image arrives, the welcome page currently shown, if any, is asked to
 * observe its view again so it can pick the image up. The country-selection page ends the flow
 * through onFinish.
 */
package com.nordetor.radio.presentation.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.OnBoardingActivityBinding
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.login.LoginEvent
import com.nordetor.radio.presentation.onboarding.countryselection.CountrySelectionFragment
import com.nordetor.radio.presentation.onboarding.welcome.WelcomeFragment
import app.currentprogram.SplashImageViewEntity
import app.entity.ErrorBusinessEntity
import app.entity.SplashImageBusinessEntity
import app.feed.ItemCallback
import app.feed.ResultHolder
import com.prisaradio.replicapp.loscuarenta.R
import org.koin.android.ext.android.inject
import providers.UserProvider

class OnBoardingActivity : BaseBindingActivity<Parcelable, Any, OnBoardingActivityBinding>(), CountrySelectionFragment.Callback, UserProvider {
    override fun getViewModel(): BaseViewModel<Parcelable, Any>? = null

    /** The onboarding image from the remote settings, shown behind the welcome page; null until it arrives. */
    private var splashImage: SplashImageViewEntity? = null

    /**
     * The property and the function share a name. Inside this class, getSplashImage without
     * parentheses refers to this injected callback.
     */
    private val getSplashImage: ItemCallback by inject()

    override fun getSplashImage() = splashImage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is attached in onCreate, so no image can arrive before the activity exists.
        // On error, splashImage simply stays null.
        getSplashImage.listener = object : ResultHolder.ResultListener<SplashImageBusinessEntity> {
            override fun onValue(value: SplashImageBusinessEntity) {
                splashImage = SplashImageViewEntity.build(value)
                // The welcome page reads the image when it observes its view: it observes again now that it is here.
                (supportFragmentManager.findFragmentById(R.id.navHostOnBoarding)?.childFragmentManager
                    ?.primaryNavigationFragment as? WelcomeFragment)?.onViewObserved()
            }

            override fun onError(error: ErrorBusinessEntity) {}
        }
    }

    /**
     * needsLogin chooses the next screen. Login receives an OnLogin event with fromRationale false
     * under "entryArg", and home is started without extras.
     */
    override fun onFinish(needsLogin: Boolean) {
        if (needsLogin) {
            val navigator = presenter
            val entry = LoginEvent.OnLogin(fromRationale = false)
            // The next screen is started from the presenter's context, not from this activity
            // directly.
            val context = navigator.context
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("entryArg", entry)
            context.startActivity(intent)
        } else {
            val context = presenter.context
            context.startActivity(Intent(context, HomeActivity::class.java))
        }
        // Finishing after the next screen starts removes onboarding from the back stack, so Back
        // does not return to it.
        finish()
    }

    override fun createBindingInflater(): (LayoutInflater) -> OnBoardingActivityBinding =
        OnBoardingActivityBinding::inflate
}
