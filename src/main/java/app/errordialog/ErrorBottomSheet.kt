/*
 * A bottom sheet that shows an error with a title, description, button and icon, hiding each one
 * that is empty or null. The close image uses ClickRouter type 0, which posts Sentinel.Dismiss,
 * and onTransitionReceived turns that into dismiss. The button uses ActionClickRouter type 0,
 * which notifies the listener and then dismisses. The listener is taken from a parent fragment
 * that implements DismissListener and cleared on detach.
 */
package app.errordialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.favourites.BaseBottomSheetFragment
import app.favourites.BaseViewModel
import app.ui.binding.ErrorDialogBinding
import com.prisaradio.replicapp.loscuarenta.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ErrorBottomSheet(
    private val title: String,
    private val description: String,
    private val buttonText: String,
    private val icon: Drawable?
) : BaseBottomSheetFragment<ErrorUiState, Sentinel, ErrorDialogBinding>() {
    // The framework rebuilds a shown sheet through this after a rotation or a process restore; its
    // content isn't kept, so onCreate closes the rebuilt one.
    constructor() : this("", "", "", null)

    /**
     * Obtained through Koin on first access with an unsynchronized lazy, so it should only be read
     * on the main thread.
     */
    internal val viewModel: ErrorDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = ErrorDialogViewModel::class)
    }
    var listener: DismissListener? = null

    override fun createBindingInflater(): (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) -> ErrorDialogBinding = ErrorDialogBinding::inflate

    override fun getViewModel(): BaseViewModel<ErrorUiState, Sentinel> = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.ContextualBottomSheetDialogTheme
        )
        if (savedInstanceState != null) dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached sheet keeps no reference to its parent.
        this.listener = null
    }

    override fun onParentAttached(parentFragment: Fragment) {
        // A parent that doesn't implement DismissListener sets listener to null, so the button
        // then only dismisses.
        this.listener = parentFragment as? DismissListener
    }

    override fun onStateRestored(state: ErrorUiState) {
        when (state) {
            is ErrorUiState.Error -> {
            }

            else -> {}
        }
    }

    override fun onViewInitialized() {
        binding?.apply {
            title.apply {
                text = this@ErrorBottomSheet.title
                isVisible = this@ErrorBottomSheet.title.isNotEmpty()
            }
            description.apply {
                text = this@ErrorBottomSheet.description
                isVisible = this@ErrorBottomSheet.description.isNotEmpty()
            }
            button.apply {
                text = buttonText
                isVisible = buttonText.isNotEmpty()
            }
            // With no icon the image is hidden. With an icon, the drawable is set and visibility
            // is left as the layout defines it.
            icon?.let {
                infoImage.setImageDrawable(it)
            } ?: run {
                infoImage.isVisible = false
            }
        }
    }

    override fun onViewObserved() {
        binding?.apply {
            // closeImage is nullable in the binding, so no close listener is set when it is
            // absent.
            closeImage?.setOnClickListener(ClickRouter(this@ErrorBottomSheet, 0))
            button.setOnClickListener(ActionClickRouter(this@ErrorBottomSheet, 0))
        }
    }

    override fun onTransitionReceived(transition: Sentinel) {
        when (transition) {
            is Sentinel.Dismiss -> {
                dismiss()
            }

            else -> {}
        }
    }

    /**
     * Implemented by the parent fragment and called from the button's click before the sheet
     * dismisses.
     */
    fun interface DismissListener {
        fun onErrorDialogAccepted(dialog: ErrorBottomSheet)
    }
}
