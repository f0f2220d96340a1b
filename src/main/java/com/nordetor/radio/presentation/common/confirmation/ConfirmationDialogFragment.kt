/*
 * Shows a bottom sheet with a title and description taken from the fragment arguments, and reports
 * a confirmation back to a listener. The secondary constructor stores the entry under "args", and
 * onViewInitialized reads it back from there. Because the entry lives in the arguments, it is
 * still there when the fragment is rebuilt through the no-argument constructor. The listener comes
 * from the parent in onParentAttached and is cleared in onDetach.
 */
package com.nordetor.radio.presentation.common.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.favourites.BaseBottomSheetFragment
import app.ui.binding.ConfirmationDialogBinding
import app.ui.clicks2.AnalyticsViewModel
import app.ui.clicks2.ParcelableState
import app.ui.clicks2.ScreenState
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ConfirmationDialogFragment() :
    BaseBottomSheetFragment<ParcelableState, ScreenState, ConfirmationDialogBinding>() {

    /**
     * The key must match the one read in onViewInitialized, or the title and description stay
     * unset.
     */
    constructor(entry: ConfirmationViewEntry.Confirmation) : this() {
        val args = Bundle()
        args.putParcelable("args", entry)
        arguments = args
    }

    var listener: ConfirmationListener? = null

    /**
     * Built on first access; NONE skips locking, so it should only be read from the main thread.
     */
    val viewModel = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = AnalyticsViewModel::class)
    }

    override fun getViewModel(): AnalyticsViewModel = viewModel.value

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ConfirmationDialogBinding =
        { inflater, parent, attach ->
            ConfirmationDialogBinding.inflate(inflater, parent, attach)
        }

    override fun onViewInitialized() {
        arguments?.apply {
            val args = getParcelable<ConfirmationViewEntry>("args")
            // A missing argument or another entry type leaves the text views unchanged.
            when (args) {
                is ConfirmationViewEntry.Confirmation -> binding?.apply {
                    tvTitle.text = args.title
                    tvDescription.text = args.description
                }
                else -> {}
            }
        }
    }

    override fun onViewObserved() {
        binding?.apply {
            ivClose.setOnClickListener { dismiss() }
            btnCancel.setOnClickListener { dismiss() }
            btnContinue.setOnClickListener {
                // The dialog is dismissed before the listener is notified, so the callback runs
                // after closing has been requested.
                dismiss()
                listener?.onConfirmed(this@ConfirmationDialogFragment)
            }
        }
    }

    override fun onTransitionReceived(transition: ScreenState) {
        // Only a confirmation notifies the parent; every transition closes the dialog.
        if (transition is ScreenState.Confirm) {
            listener?.onConfirmed(this)
        }
        dismiss()
    }

    override fun onStateRestored(state: ParcelableState) {
    }

    override fun onParentAttached(fragment: Fragment) {
        // A parent that does not implement ConfirmationListener leaves this null, so confirmations
        // reach no one.
        listener = fragment as? ConfirmationListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the dialog keeps no reference to the parent once detached.
        listener = null
    }

    interface ConfirmationListener {
        fun onConfirmed(fragment: ConfirmationDialogFragment)
    }
}
