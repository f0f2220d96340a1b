/*
 * Shows the result of confirming an unregistration opened from a link. It reads four query
 * parameters from the hosting activity's intent and, when all are present, has the view model
 * launch the confirmation; otherwise it posts a failure transition itself. Every transition comes
 * back through onTransitionReceived, which swaps the progress view for the success text, the
 * invalid-link text or an error sheet, or opens a URL. The success text is given its clickable
 * link in onViewInitialized, before any result arrives.
 */
package com.nordetor.radio.presentation.unregisterconfirm

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.applyLinks
import app.ads.toLinkPair
import app.errordialog.ErrorBottomSheet
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.ui.binding.UnregisterConfirmFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R
import app.parcel.LoginRsEvent
import confirmation.LoginRsState
import confirmation.UnlinkClickListener
import kotlinx.coroutines.launch

/**
 * Unregister confirm is the fragment that deals with the unregister confirmation from a deep link.
 */
class UnregisterConfirmFragment :
        BaseFragment<LoginRsEvent, UnregisterConfirmTransition, UnregisterConfirmFragmentBinding>() {

    /**
     * Resolved through Koin on first access and then cached; NONE skips locking, so a first access
     * from two threads at once could create it twice.
     */
    val viewModel: UnregisterConfirmViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = UnregisterConfirmViewModel::class)
    }

    val presentationUrl = "https://secure.radio.example/presentacion"

    override fun onViewInitialized() {
        binding?.also {
            with(it.tvUnlinkSuccess) {
                // The hyperlink string becomes a clickable span inside the confirmed text, and
                // taps on it go to an UnlinkClickListener bound to this fragment.
                text = applyLinks(resources.getString(R.string.unregister_confirmed_text),
                    *arrayOf(
                        resources.getString(R.string.unregister_hyperlink)
                            .toLinkPair(UnlinkClickListener(this@UnregisterConfirmFragment))
                    )
                )
                // Without LinkMovementMethod the TextView would not pass taps on to the link span.
                movementMethod = LinkMovementMethod.getInstance()
            }

        }
    }

    override fun onStateRestored(state: LoginRsEvent) {
    }

    override fun onViewObserved() {
        viewModel.run {
            // Stays false when the activity, its intent or the intent's data is null, or when any
            // parameter is missing, so the failure below is posted.
            var proceed = false

            activity?.intent?.data?.run {

                val email = getQueryParameter("e")

                val carrier = getQueryParameter("c")

                val key = getQueryParameter("k")

                val signature = getQueryParameter("r")

                // All of e, c, k and r must be non-null and non-empty; a link carrying e, c and k
                // but an empty r fails here.
                if (!(email.isNullOrEmpty() || carrier.isNullOrEmpty() || key.isNullOrEmpty() || signature.isNullOrEmpty())) {
                    proceed = true
                    // Inside run, this is the intent's Uri, so LoginRsState receives the view
                    // model and the whole link rather than the parsed values.
                    viewModel.launch(block = LoginRsState(viewModel, this))
                }
            }

            if (!proceed)
                // Posted through the view model's own transitions, so it reaches
                // onTransitionReceived like any other result and shows the invalid-link text.
                viewModel.transitions.postValue(UnregisterConfirmTransition.OnConfirmationFailed())
        }
    }

    override fun onTransitionReceived(transition: UnregisterConfirmTransition) {
        when (transition) {
            is UnregisterConfirmTransition.NavigateUrl -> {
                // Only this branch leaves the progress view as it is.
                startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(transition.url) })
            }
            is UnregisterConfirmTransition.OnUnregisterSucceeded -> {
                binding?.apply {
                    progress.visibility = View.GONE
                    tvUnlinkSuccess.visibility = View.VISIBLE
                }
            }
            is UnregisterConfirmTransition.OnConfirmationFailed -> {
                binding?.apply {
                    progress.visibility = View.GONE
                    tvInvalidUri.visibility = View.VISIBLE
                }
            }
            is UnregisterConfirmTransition.OnError -> {
                binding?.apply {
                    progress.visibility = View.GONE
                }
                // The progress view is hidden first, so the screen behind the sheet is not left
                // spinning.
                navigator.showDialog(
                    ErrorBottomSheet(
                        resources.getString(R.string.register_error_unexpected_title),
                        resources.getString(
                            R.string.register_error_unexpected_subtitle,
                        ),
                        resources.getString(R.string.general_accept),
                        null,
                    ),
                    "",
                )
            }
        }
    }

    /**
     * Hands the base class the same lazily created instance used above.
     */
    override fun getViewModel(): BaseViewModel<LoginRsEvent, UnregisterConfirmTransition> = viewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> UnregisterConfirmFragmentBinding
        = UnregisterConfirmFragmentBinding::inflate
}
