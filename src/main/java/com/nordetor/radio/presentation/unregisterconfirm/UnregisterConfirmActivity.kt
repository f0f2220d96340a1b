package com.nordetor.radio.presentation.unregisterconfirm

import android.view.LayoutInflater
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import app.ui.clicks2.ActivityClickListener
import com.nordetor.radio.databinding.UnregisterConfirmActivityBinding

class UnregisterConfirmActivity : BaseBindingActivity<UnregisterConfirmActivityBinding>() {
    override val createBindingInflater: (LayoutInflater) -> UnregisterConfirmActivityBinding
        get() = UnregisterConfirmActivityBinding::inflate

    /**
     * No view model is supplied, so the base activity receives null.
     */
    override val viewModel: BaseViewModel<*, *>?
        get() = null

    override fun onViewCreated2() {
        // The argument 4 is passed to ActivityClickListener unchanged from the back arrow.
        binding.ivBack.setOnClickListener(ActivityClickListener(this, 4))
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
