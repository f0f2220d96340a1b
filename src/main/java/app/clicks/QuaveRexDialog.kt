/*
 * Shows a login prompt as a full-style dialog and routes its clicks through QuaveRexViewModel.
 * Each button press becomes a QuaveRexMutation passed to reduce, which posts a QuaveRexTransition
 * that comes back to onTransitionReceived. Dismiss sets the tracker's current screen and closes
 * the dialog, while Login clears the task and opens LoginActivity. On view initialization the
 * login text gets part of it underlined and bolded, and origin and product are written to shared
 * preferences.
 */
package app.clicks

import app.favourites.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.favourites.BaseDialogFragment
import app.ui.binding.QuaveRexDialogBinding
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.login.LoginEvent
import com.prisaradio.replicapp.loscuarenta.R

class QuaveRexDialog(val fragmentName: String, val origin: String, val product: String) :
    BaseDialogFragment<QuaveRexState, QuaveRexTransition, QuaveRexDialogBinding>() {

    /**
     * The view model comes from Koin on first access, and the initializer takes no lock, so it
     * must first be touched from a single thread.
     */
    private val viewModel: QuaveRexViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = QuaveRexViewModel::class)
    }

    /**
     * Hands the base class the same instance the click handlers use, so transitions posted by
     * reduce reach onTransitionReceived.
     */
    override fun getViewModel(): BaseViewModel<QuaveRexState, QuaveRexTransition> = viewModel

    override fun createBindingInflater(): (inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean) -> QuaveRexDialogBinding =
        QuaveRexDialogBinding::inflate

    override fun onStateRestored(state: QuaveRexState) {

    }

    /**
     * The close icon and the cancel button both end in Dismiss. The accept button and the login
     * text both end in Login, so the two login paths behave the same.
     */
    override fun onViewObserved() {
        binding?.closeIv?.setOnClickListener {
            viewModel.reduce(QuaveRexMutation.ReportCloseEvent(fragmentName))
        }

        binding?.cancelBtn?.setOnClickListener {
            viewModel.reduce(QuaveRexMutation.ReportCancelEvent(fragmentName))
        }

        binding?.acceptBtn?.setOnClickListener {
            viewModel.reduce(QuaveRexMutation.LoginNordetorAccount(fragmentName))
        }

        binding?.loginTv?.setOnClickListener {
            viewModel.reduce(QuaveRexMutation.LoginNordetorAccount(fragmentName))
        }
    }

    override fun onViewInitialized() {
        binding?.loginTv?.let {
            val textToSpan = getString(R.string.login_rationale_login)
            // The resource string is looked up inside the label's current text. For a label
            // "Already a member? Log in" and a resource "Log in", the span runs from 18 to 24.
            val startPosition = it.text.indexOf(textToSpan)
            val endPosition = startPosition + textToSpan.length
            val spannableText = SpannableString(it.text)
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start would be styled and text
            // inserted at its end would not.
            spannableText.setSpan(UnderlineSpan(), startPosition, endPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableText.setSpan(StyleSpan(Typeface.BOLD), startPosition, endPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.text = spannableText
        }
        // Writes origin and product under the "origin" and "product" preference keys each time the
        // view is initialized.
        viewModel.setArguments(origin, product)
    }

    override fun onTransitionReceived(transition: QuaveRexTransition) {
        when (transition) {
            is QuaveRexTransition.Dismiss -> {
                // Records fragmentName as the tracker's current screen before the dialog goes
                // away.
                viewModel.trackSegmentEvent(fragmentName)
                dismiss()
            }
            is QuaveRexTransition.Login -> {
                // finishAffinity closes this activity and those beneath it in the task. CLEAR_TASK
                // with NEW_TASK then starts LoginActivity as the root of a fresh task, so Back
                // cannot return here.
                activity?.finishAffinity()
                startActivity(Intent(context, LoginActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("entryArg", LoginEvent.OnLogin(true))
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

}
