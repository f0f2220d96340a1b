/*
 * Inflates UnregisterConfirmActivityBinding, supplies no view model to the base class, and once
 * the view is created wires the back button to an ActivityClickListener built from this activity
 * and the value 4.
 */
package com.nordetor.radio.presentation.unregisterconfirm

import android.os.Parcelable
import android.view.LayoutInflater
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import app.ui.clicks2.ActivityClickListener
import com.nordetor.radio.databinding.UnregisterConfirmActivityBinding

class UnregisterConfirmActivity : BaseBindingActivity<Parcelable, Any, UnregisterConfirmActivityBinding>() {
    override fun createBindingInflater(): (LayoutInflater) -> UnregisterConfirmActivityBinding =
        UnregisterConfirmActivityBinding::inflate

    /**
     * Returning null leaves the base class without a view model for this screen.
     */
    override fun getViewModel(): BaseViewModel<Parcelable, Any>? = null

    override fun onViewCreated2() {
        binding.ivBack.setOnClickListener(ActivityClickListener(this, 4))
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
