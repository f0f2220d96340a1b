/*
 * Shows a bottom-sheet dialog whose close and login buttons each write a ViewState into the view
 * model's transitions value. onTransitionReceived handles a transition: Idle only dismisses, and
 * Loading navigates up before dismissing. The view model comes from Koin and is handed to the base
 * fragment through getViewModel. Restored state is not used, and onViewInitialized does nothing.
 */
package app.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

import app.favourites.BaseBottomSheetFragment
import app.favourites.BaseViewModel

import app.ui.binding.PasswordConfirmDialogBinding

import com.prisaradio.replicapp.loscuarenta.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordConfirmDialog : BaseBottomSheetFragment<ParcelableModel, ViewState, PasswordConfirmDialogBinding>() {

    /**
     * Resolved lazily by Koin on first access, and the same instance is returned from
     * getViewModel.
     */
    private val viewModel by viewModel<ConfirmViewModel>()

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PasswordConfirmDialogBinding =
            PasswordConfirmDialogBinding::inflate

    override fun getViewModel(): BaseViewModel<ParcelableModel, ViewState> = viewModel

    override fun onStateRestored(state: ParcelableModel) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog created after it is called, so it runs in onCreate before
        // the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ContextualBottomSheetDialogTheme)
    }

    /**
     * If binding is null, no listeners are attached. Close only dismisses; the login button also
     * goes back to the login screen.
     */
    override fun onViewObserved() {
        binding?.ivClose?.setOnClickListener { viewModel.transitions.value = ViewState.Idle.INSTANCE }
        binding?.btLogin?.setOnClickListener { viewModel.transitions.value = ViewState.Loading.INSTANCE }
    }

    override fun onViewInitialized() {}

    /**
     * dismiss runs after the when block for every transition, so a Loading transition first
     * navigates up and then dismisses.
     */
    override fun onTransitionReceived(transition: ViewState) {
        when(transition) {
            is ViewState.Idle -> Unit
            is ViewState.Loading -> findNavController().navigateUp()
        }
        dismiss()
    }

    companion object {
        const val styleNone: Int = 0
    }
}
