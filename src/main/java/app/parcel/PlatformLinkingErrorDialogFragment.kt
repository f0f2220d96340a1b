/*
 * Bottom sheet that shows a linking error with a close icon. Tapping the icon goes through
 * ClickDispatcher id 0, which posts a Dismiss transition on linkingViewModel. onTransitionReceived
 * reacts to that transition by dismissing the sheet. Restoring state and initialising the view do
 * nothing.
 */
package app.parcel

import android.view.LayoutInflater
import android.view.ViewGroup
import app.favourites.BaseBottomSheetFragment
import com.nordetor.radio.databinding.PlatformLinkingErrorDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlatformLinkingErrorDialogFragment: BaseBottomSheetFragment<LoginRsEvent, ViewTransition, PlatformLinkingErrorDialogBinding>() {

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PlatformLinkingErrorDialogBinding {
        return PlatformLinkingErrorDialogBinding::inflate
    }

    override fun onTransitionReceived(transition: ViewTransition) {
        when(transition){
            is ViewTransition.Dismiss->{
                dismiss()
            }
        }
    }

    override fun onViewInitialized() {}

    override fun onViewObserved() {
        binding?.apply {
            // closeIv is nullable, so when the binding lacks it no close listener is set.
            closeIv?.setOnClickListener(ClickDispatcher(this@PlatformLinkingErrorDialogFragment,
                0
            ))
        }
    }

    override fun onStateRestored(state: LoginRsEvent) {}

    /**
     * Koin's viewModel delegate creates the instance lazily, and getViewModel returns this same
     * instance.
     */
    val linkingViewModel: LinkingViewModel by viewModel()

    override fun getViewModel(): LinkingViewModel {
        return linkingViewModel
    }
}
