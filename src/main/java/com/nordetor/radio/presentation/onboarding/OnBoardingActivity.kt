package com.nordetor.radio.presentation.onboarding

import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.OnBoardingActivityBinding
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.login.LoginEvent
import com.nordetor.radio.presentation.onboarding.countryselection.CountrySelectionFragment

class OnBoardingActivity : BaseBindingActivity<Parcelable, Any, OnBoardingActivityBinding>(), CountrySelectionFragment.Callback {
    /**
     * This screen has no view model.
     */
    override fun getViewModel(): BaseViewModel<Parcelable, Any>? = null

    /**
     * Goes to login or home once onboarding ends; login receives OnLogin(isFromMenu = false) under
     * "entryArg".
     */
    override fun onFinish(needsLogin: Boolean) {
        if (needsLogin) {
            val navigator = presenter
            val entry = LoginEvent.OnLogin(fromRationale = false)
            val context = navigator.context
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("entryArg", entry)
            context.startActivity(intent)
        } else {
            val context = presenter.context
            context.startActivity(Intent(context, HomeActivity::class.java))
        }
        // Finishing here takes onboarding off the back stack, so Back from the next screen does
        // not return to it.
        finish()
    }

    override fun createBindingInflater(): (LayoutInflater) -> OnBoardingActivityBinding =
        OnBoardingActivityBinding::inflate
}
