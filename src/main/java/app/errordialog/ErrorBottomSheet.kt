package app.errordialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.favourites.BaseBottomSheetFragment
import app.favourites.BaseViewModel
import com.google.android.gms.internal.ads.ng0
import app.ui.binding.ErrorDialogBinding
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Each text part is hidden when its string is empty, and the icon when it is null.
 */
class ErrorBottomSheet(
    private val title: String,
    private val description: String,
    private val buttonText: String,
    private val icon: Drawable?
) : BaseBottomSheetFragment<ErrorDialogBinding, ErrorUiState, ErrorDialogTransition>() {
    /**
     * NONE mode does no locking, so the view model must be first accessed from one thread.
     */
    internal val viewModel: ErrorDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ng0.s(this, ErrorDialogViewModel::class, null) as ErrorDialogViewModel
    }
    var listener: DismissListener? = null

    override fun createBindingInflater(): (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) -> ErrorDialogBinding = ErrorDialogBinding::inflate

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.ContextualBottomSheetDialogTheme
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the listener so the sheet keeps no reference to its previous parent.
        this.listener = null
    }

    override fun onParentAttached(parentFragment: Fragment?) {
        // A parent that doesn't implement DismissListener leaves listener null, so the button then
        // only dismisses.
        this.listener = parentFragment as? DismissListener
    }

    override fun restoreState(state: ErrorUiState) {
        when (state) {
            is ErrorUiState.ErrorUiStateError -> {
            }

            else -> {}
        }
    }

    override fun onViewInitialized() {
        binding?.apply {
            tvTitle.apply {
                text = this@ErrorBottomSheet.title
                // An empty string hides the view rather than leaving a blank line.
                isVisible = this@ErrorBottomSheet.title.isNotEmpty()
            }
            tvDescription.apply {
                text = this@ErrorBottomSheet.description
                isVisible = this@ErrorBottomSheet.description.isNotEmpty()
            }
            btError.apply {
                text = buttonText
                isVisible = buttonText.isNotEmpty()
            }
            // A non-null icon only sets the drawable, leaving visibility as the layout declares
            // it.
            icon?.let {
                ivInfo.setImageDrawable(it)
            } ?: run {
                ivInfo.isVisible = false
            }
        }
    }

    override fun onViewObserved() {
        binding?.apply {
            // closeImage may be null; then only the action button is wired. Close dismisses via
            // the view model, the button notifies the listener first.
            closeImage?.setOnClickListener(ClickRouter(this@ErrorBottomSheet, 0))
            btError.setOnClickListener(ActionClickRouter(this@ErrorBottomSheet, 0))
        }
    }

    override fun onTransition(transition: ErrorDialogTransition) {
        when (transition) {
            is ErrorDialogTransition.Dismiss -> {
                // Dismiss is the only transition that acts here.
                dismiss()
            }

            else -> {}
        }
    }

    fun interface DismissListener {
        fun onErrorDialogAccepted(dialog: ErrorBottomSheet)
    }
}
