package app.errordialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.favourites.BaseBottomSheetFragment
import app.ui.binding.ErrorDialogBinding
import com.prisaradio.replicapp.loscuarenta.R

/**
 * A fragment in the form of a bottom sheet that displays an error message.
 *
 * @param title The title to display in the error message. It is hidden when empty.
 * @param icon The icon to display in the error message. It is hidden when null.
 */
class ErrorDialogFragment(
    var title: String,
    val icon: Drawable?
) : BaseBottomSheetFragment<ErrorUiState, Sentinel, ErrorDialogBinding>() {
    // The framework rebuilds a shown sheet through this after a rotation or a process restore;
    // onCreate takes the title back from the saved state (the icon isn't kept, so it is hidden).
    constructor() : this("", null)

    /**
     * A single space counts as non-empty, so tvDescription stays visible. The empty button text
     * hides btError.
     */
    private val description: String = " "
    private val buttonText: String = ""
    /**
     * The view model is resolved on the first getViewModel call, without synchronisation.
     */
    private val errorViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this))
    override fun createBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, ErrorDialogBinding> {
        return ErrorDialogInflater
    }

    override fun getViewModel() = errorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or the bottom sheet theme
        // is not applied.
        setStyle(
            STYLE_NORMAL,
            R.style.ContextualBottomSheetDialogTheme
        )
        title = savedInstanceState?.getString("title") ?: title
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
    }

    override fun onViewObserved() {
        // The close button uses the same type 0 action as the error button.
        binding?.closeImage?.setOnClickListener(ActionClickListener(this, 0))
        binding?.button?.setOnClickListener(ActionClickListener(this, 0))
    }

    override fun onViewInitialized() {
        binding?.run {
            description.visibility = if (this@ErrorDialogFragment.description.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            description.text = this@ErrorDialogFragment.description
            button.visibility = if (this@ErrorDialogFragment.buttonText.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            button.text = this@ErrorDialogFragment.buttonText
            title.visibility = if (this@ErrorDialogFragment.title.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            title.text = this@ErrorDialogFragment.title
            // A null icon hides ivInfo instead of leaving the image empty.
            if (icon != null) {
                infoImage.setImageDrawable(icon)
            } else {
                infoImage.visibility = View.GONE
            }
        }
    }

    /**
     * The Error state restores nothing into the views.
     */
    override fun onStateRestored(state: ErrorUiState) {
        when (state) {
            is ErrorUiState.Error -> {

            }
        }
    }

    override fun onTransitionReceived(transition: Sentinel) {
        // Only the Dismiss transition closes the sheet; other transitions are ignored.
        if (transition is Sentinel.Dismiss) {
            dismiss()
        }
    }
}
