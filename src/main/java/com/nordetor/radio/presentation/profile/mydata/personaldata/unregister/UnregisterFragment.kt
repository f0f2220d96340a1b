/*
 * Renders the unregister screen from state transitions sent by UnregisterViewModel; the
 * initialisation, observation and restore hooks do nothing here. When the subscription check
 * arrives, it chooses which explanation paragraphs are visible and fills them with text containing
 * tappable links whose click handlers receive this fragment. A successful mail-sent state leaves
 * only the confirmation paragraph, and an error state opens an error bottom sheet through the
 * navigator.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata.unregister

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ads.applyLinks
import app.ads.toLinkPair
import app.errordialog.ErrorBottomSheet
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.UnregisterFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R
import unregisterui.CommunicationsClick
import unregisterui.DataDeletion3HereClick
import unregisterui.DataDeletion4HereClick
import unregisterui.NewsletterClick
import unregisterui.ProductInfoClick
import parcelable.BaseParcelable

class UnregisterFragment : BaseFragment<BaseParcelable, UnregisterState, UnregisterFragmentBinding>() {
    /**
     * Resolved from the Koin container on first access; LazyThreadSafetyMode.NONE skips locking,
     * so the first access must not race across threads.
     */
    val viewModel: UnregisterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = UnregisterViewModel::class)
    }
    /**
     * Gives BaseFragment this same instance, so the base class and this fragment share one view
     * model.
     */
    override fun getViewModel(): BaseViewModel<BaseParcelable, UnregisterState> = viewModel
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> UnregisterFragmentBinding
        = UnregisterFragmentBinding::inflate

    override fun onViewInitialized() {

    }

    override fun onViewObserved() {

    }

    override fun onStateRestored(state: BaseParcelable) {

    }

    override fun onTransitionReceived(transition: UnregisterState) {
        when (transition) {
            is UnregisterState.UnregisterSubscriptionChecked -> {
                // With isSubscribed true, only tvSpannable5 of these four is shown; with false,
                // tvSpannable2, 3 and 7 are shown and 5 is hidden.
                binding?.apply {
                    tvSpannable2.isVisible = !transition.isSubscribed
                    tvSpannable3.isVisible = !transition.isSubscribed
                    tvSpannable7.isVisible = !transition.isSubscribed
                    tvSpannable5.isVisible = transition.isSubscribed
                }

                val modificationText = resources.getString(R.string.com_modification_text)
                val newsletterLink = resources.getString(R.string.newsletter_hyperlink)
                val communicationsLink = resources.getString(R.string.communications_hyperlink)
                // applyLinks takes the full text plus each link phrase paired with its click
                // handler; the spread passes the array as separate vararg arguments.
                binding?.tvUnregisterSuccess?.text = applyLinks(
                    modificationText,
                    *arrayOf(
                        newsletterLink.toLinkPair(NewsletterClick(this)),
                        communicationsLink.toLinkPair(CommunicationsClick(this)),
                    ),
                )
                // Without LinkMovementMethod the clickable spans would render, but taps on them
                // would not reach the handlers.
                binding?.tvUnregisterSuccess?.movementMethod = LinkMovementMethod.getInstance()

                val deletionText1 = resources.getString(R.string.data_deletion_text_1)
                val productInfoLink = resources.getString(R.string.product_info_hyperlink)
                binding?.tvSpannable2?.text = applyLinks(
                    deletionText1,
                    *arrayOf(
                        productInfoLink.toLinkPair(ProductInfoClick(this)),
                    ),
                )
                binding?.tvSpannable2?.movementMethod = LinkMovementMethod.getInstance()

                val deletionText3 = resources.getString(R.string.data_deletion_text_3)
                val hereLink3 = resources.getString(R.string.here)
                binding?.tvSpannable3?.text = applyLinks(
                    deletionText3,
                    *arrayOf(
                        hereLink3.toLinkPair(DataDeletion3HereClick(this)),
                    ),
                )
                binding?.tvSpannable3?.movementMethod = LinkMovementMethod.getInstance()

                val deletionText4 = resources.getString(R.string.data_deletion_text_4)
                // This uses the same "here" phrase as the previous paragraph but binds it to a
                // different click handler, so each paragraph's link acts on its own.
                val hereLink4 = resources.getString(R.string.here)
                binding?.tvSpannable5?.text = applyLinks(
                    deletionText4,
                    *arrayOf(
                        hereLink4.toLinkPair(DataDeletion4HereClick(this)),
                    ),
                )
                binding?.tvSpannable5?.movementMethod = LinkMovementMethod.getInstance()
            }

            is UnregisterState.UnregisterEmailSent -> {
                // On success, every explanation paragraph is hidden and tvSpannable6 is shown; on
                // failure, the layout is left as it was.
                when (transition.success) {
                    true -> {
                        binding?.apply {
                            tvSpannable2.isVisible = false
                            tvSpannable3.isVisible = false
                            tvSpannable5.isVisible = false
                            tvSpannable7.isVisible = false
                            tvSpannable6.isVisible = true
                        }
                    }

                    false -> {
                        return
                    }
                }
            }

            is UnregisterState.UnregisterError -> {
                // The view model sends UnregisterError for a failure of either request, so both
                // cases end in this generic sheet with fixed texts.
                navigator.showDialog(
                    ErrorBottomSheet(
                        resources.getString(R.string.register_error_unexpected_title),
                        resources.getString(R.string.register_error_unexpected_subtitle),
                        resources.getString(R.string.general_accept),
                        null,
                    ), ""
                )
            }
        }
    }

    companion object {
        /**
         * Builds an ACTION_VIEW intent for the parsed URL and starts it from the given fragment,
         * letting the system pick the app that opens it.
         */
        fun openUrl(fragment: UnregisterFragment, url: String) {
            Intent(Intent.ACTION_VIEW).also {
                it.data = Uri.parse(url)
                fragment.startActivity(it)
            }
        }
    }
}
