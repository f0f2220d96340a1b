/*
 * Shows a bottom sheet whose title is built from the entry's text and whose image comes from the
 * entry's resource id. The entry is stored in the fragment arguments under "args" and read back in
 * onViewInitialized. Tapping the close icon or receiving a Close transition dismisses the sheet,
 * and every other transition is ignored.
 */
package com.nordetor.radio.presentation.common.platform.linking.success

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.favourites.BaseBottomSheetFragment
import app.favourites.BaseViewModel
import app.ui.binding.PlatformLinkinSuccessDialogBinding
import com.prisaradio.replicapp.loscuarenta.R
import app.viewmodel.PlatformLinkinSuccessState
import app.viewmodel.PlatformLinkinSuccessTransition
import app.viewmodel.ViewModelAdapter

class PlatformLinkinSuccessDialogFragment() :
    BaseBottomSheetFragment<PlatformLinkinSuccessState, PlatformLinkinSuccessTransition, PlatformLinkinSuccessDialogBinding>() {

    constructor(entry: PlatformLinkinSuccessViewEntry.Success) : this() {
        val args = Bundle()
        args.putParcelable("args", entry)
        arguments = args
    }

    /**
     * Looked up as ViewModelAdapter and returned through the base view model type that
     * getViewModel declares.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = ViewModelAdapter::class)
    }

    override fun getViewModel(): BaseViewModel<PlatformLinkinSuccessState, PlatformLinkinSuccessTransition> = viewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PlatformLinkinSuccessDialogBinding =
        { inflater, parent, attach ->
            PlatformLinkinSuccessDialogBinding.inflate(inflater, parent, attach)
        }

    override fun onViewInitialized() {
        arguments?.apply {
            val args = getParcelable<PlatformLinkinSuccessViewEntry>("args")
            // A missing argument or a different entry type leaves the views untouched.
            when (args) {
                is PlatformLinkinSuccessViewEntry.Success -> binding?.apply {
                    // The entry text fills the format argument of the title string, and the safe
                    // calls skip any view the binding reports as null.
                    titleTv?.text = getString(R.string.modal_link_ok_title, args.text)
                    // res is passed straight to setImageResource, so it must be a drawable
                    // resource id.
                    successIv?.setImageResource(args.res)
                }
                else -> {}
            }
        }
    }

    override fun onViewObserved() {
        binding?.apply {
            closeIv?.setOnClickListener { dismiss() }
        }
    }

    override fun onTransitionReceived(transition: PlatformLinkinSuccessTransition) {
        if (transition is PlatformLinkinSuccessTransition.Close) {
            dismiss()
        }
    }

    override fun onStateRestored(state: PlatformLinkinSuccessState) {
    }
}
