/*
 * Shows a bottom sheet whose title, description, button text and icon come from the constructor,
 * and hides each part that is empty or null. Closing runs through the view model: the close icon's
 * ClickHandler sets Dismiss on its transitions, and onTransitionReceived answers by dismissing the
 * sheet. Loading transitions from the view model open or close a separate loading dialog. A parent
 * that implements InfoDialogListener is kept as the listener from onParentAttached until onDetach.
 */
package app.ui2

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog.LoadingDialogFragment
import app.favourites.BaseBottomSheetFragment
import app.feed.ui.ClickHandler as FeedClickHandler
import app.ui.binding.ReactivateUserDialogBinding
import com.prisaradio.replicapp.loscuarenta.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class InfoDialogFragment(
    private val title: String,
    private val description: String,
    private val buttonText: String,
    private val icon: Drawable?
) :

    BaseBottomSheetFragment<InfoDialogState, InfoDialogTransition, ReactivateUserDialogBinding>() {

    // The framework rebuilds a shown sheet through this after a rotation or a process restore; its
    // content isn't kept, so onCreate closes the rebuilt one.
    constructor() : this("", "", "", null)

    companion object {

        const val DEFAULT_STYLE2 = STYLE_NORMAL
    }

    override fun getViewModel(): InfoDialogViewModel = viewModel.value

    /**
     * The view model is created on first access without synchronization, so it must only be read
     * from the main thread. The clazz argument makes this call resolve to Koin's getViewModel
     * extension rather than to the parameterless override above.
     */
    private val viewModel =
        lazy(LazyThreadSafetyMode.NONE) { getViewModel(clazz = InfoDialogViewModel::class) }

    override fun createBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> ReactivateUserDialogBinding =

        InfoDialogBindingInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DEFAULT_STYLE2, R.style.ContextualBottomSheetDialogTheme)
        if (savedInstanceState != null) dismiss()
    }

    override fun onParentAttached(parent: Fragment) {
        // This is null when the parent does not implement InfoDialogListener.
        listener = parent as? InfoDialogListener
    }

    override fun onViewInitialized() {

        binding?.run {
            tvTitle.run {
                text = title
                // An empty string collapses the view; for example, a title of "" leaves no gap
                // above the description.
                visibility = when(title.isNotEmpty()) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }
            tvDescription.run {
                text = description
                visibility = when(description.isNotEmpty()) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }

            btSendMail.run {
                text = buttonText
                visibility = when(buttonText.isNotEmpty()) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }

            ivInfo.run {

                val iconCopy = icon
                // A null icon removes the image view from the layout.
                if (null != iconCopy)
                    setImageDrawable(iconCopy)
                else
                    visibility = View.GONE
            }
        }

    }

    interface InfoDialogListener {

        fun onDialogDismissed(dialog: InfoDialogFragment )
    }

    var listener: InfoDialogListener? = null

    override fun onStateRestored(state: InfoDialogState) {
    }

    override fun onViewObserved() {

        binding?.run {

            // Kind 0 makes the close icon post a Dismiss transition through the view model.
            ivClose.setOnClickListener(
                ClickHandler(
                    this@InfoDialogFragment,
                    0
                )
            )

            btSendMail.setOnClickListener(
                FeedClickHandler(
                    this@InfoDialogFragment,
                    1
                )
            )
        }
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    override fun onTransitionReceived(transition: InfoDialogTransition) {


        when (transition) {

            is InfoDialogTransition.Dismiss -> {
                dismiss()
            }

            is InfoDialogTransition.Loading -> {

                val dialogManager = this.navigator

                // True shows a LoadingDialogFragment tagged loading; false dismisses whatever
                // dialog the navigator finds, if any.
                if (transition.isLoading)
                    dialogManager.showDialog(LoadingDialogFragment(), "loading" )
                else
                    dialogManager.findDialog()?.dismiss()
            }
        }

    }


}
