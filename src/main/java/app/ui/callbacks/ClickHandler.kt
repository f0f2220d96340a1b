/*
 * One click listener that chooses its action from the type code and casts target and payload to
 * match. Type 0 hides a sticky ad, 1 and 2 forward item clicks to adapter listeners, 3 opens the
 * privacy terms dialog, and every other code opens a search result. The caller must pair each code
 * with the matching target and payload types, or the cast throws ClassCastException.
 */
package app.ui.callbacks

import adapters.NewsAdapter
import android.view.View
import app.content.ContentAdapter
import app.currentprogram.SearchItemViewEntity
import app.items.AudioListItem
import app.items.ComponentEntity
import com.nordetor.ads.StickyAdView
import com.nordetor.radio.databinding.ScreenCompleteDialogBinding
import com.nordetor.radio.presentation.register.LegalTermsDialog
import com.nordetor.radio.presentation.register.LegalTermsViewEntry
import com.nordetor.radio.presentation.register.ScreenCompleteFragment
import com.nordetor.radio.presentation.search.SearchResultsAdapter
import com.prisaradio.replicapp.loscuarenta.R
import com.prisaradio.replicapp.loscuarenta.databinding.StickyAdViewBinding

class ClickHandler(val type: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adView = target as StickyAdView
                val binding = payload as StickyAdViewBinding
                // Only the binding's root is hidden; the StickyAdView cast is never used further.
                binding.root.visibility = View.GONE
            }
            1 -> {
                val adapter = target as NewsAdapter
                val movie = payload as AudioListItem.ItemsNewsViewEntity
                // With no listener attached, the safe call makes the click do nothing.
                adapter.listener?.onItemClick(movie)
            }
            2 -> {
                val adapter = target as ContentAdapter
                val movie = payload as ComponentEntity
                adapter.listener?.onItemSelected(movie, "video")
            }
            3 -> {
                val fragment = target as ScreenCompleteFragment
                val binding = payload as ScreenCompleteDialogBinding
                // The fragment's lists are refreshed from the view model's state before the dialog
                // is built, so the dialog gets the current consent and opposition items.
                fragment.consentItems = fragment.viewModel.state6.listCons
                fragment.oppositionItems = fragment.viewModel.state6.listOposition
                fragment.navigator.showDialog(LegalTermsDialog(LegalTermsViewEntry.PrivacyPreferencesTerms(
                    fragment.consentItems,
                    fragment.oppositionItems
                )), "legalTerms")
                // After the dialog is requested, the accept button reads as continue.
                binding.btAcceptAll.text = fragment.getString(R.string.onboarding_continue_button)
            }
            else -> {
                // Any code other than 0 to 3, including negative ones, reaches this branch.
                val adapter = target as SearchResultsAdapter
                val movie = payload as SearchItemViewEntity
                adapter.listener?.onVideoSelected(
                    adapter.toVideoItem(movie),
                    adapter.favouritesEnabled)
            }
        }
    }
}
