package app.click

import android.view.View
import app.currentprogram.SearchItemViewEntity
import app.currentprogram.SwitchListItem
import app.items.ComponentEntity
import app.ui.binding.RegisterFragmentBinding
import com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataAdapter
import com.nordetor.radio.presentation.register.LegalTermsDialog
import com.nordetor.radio.presentation.register.LegalTermsViewEntry
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.search.SearchResultsAdapter
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Click listener that runs one of several handlers, chosen by [type].
 */
class FragmentClickListener(
    val type: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each type needs its own target and argument classes. A mismatched pair throws
        // ClassCastException only when clicked.
        when (type) {
            0 -> onVideoClick(target as HomeFeedAdapter2, argument as ComponentEntity)
            1 -> onPersonalDataOptionClick(target as PersonalDataAdapter, argument as SwitchListItem)
            2 -> onLegalTermsClick(target as RegisterFragment, argument as RegisterFragmentBinding)
            3 -> onSearchResultClick(target as SearchResultsAdapter, argument as SearchItemViewEntity)
        }
    }

    /**
     * Forwards the clicked item to the adapter listener as a "video" click.
     */
    private fun onVideoClick(
        adapter: HomeFeedAdapter2,
        item: ComponentEntity
    ) {
        adapter.listener?.onItemClick(item, "video")
    }

    /**
     * Forwards the clicked option to the adapter listener.
     */
    private fun onPersonalDataOptionClick(
        adapter: PersonalDataAdapter,
        item: SwitchListItem
    ) {
        adapter.clickListener?.onOptionClick(item)
    }

    /**
     * Stores the current privacy preferences in the fragment, shows the legal terms dialog
     * and switches the button to its continue text.
     */
    private fun onLegalTermsClick(fragment: RegisterFragment, binding: RegisterFragmentBinding) {
        // The fragment's lists are filled from state5 before the dialog is built, so the dialog
        // shows the current preferences.
        fragment.consentList = fragment.viewModel.state5.listCons
        fragment.oppositeList = fragment.viewModel.state5.listOposition
        fragment.navigator.showDialog(
            LegalTermsDialog(
                LegalTermsViewEntry.PrivacyPreferencesTerms(
                    listConsent = fragment.consentList,
                    listOpposition = fragment.oppositeList
                )
            ), "legalTerms"
        )
        // The button text changes only once the terms have been shown.
        binding.btAcceptAll.text = fragment.getString(R.string.onboarding_continue_button)
        // With this flag set, the register click in MultiClickListener2 skips filling default
        // preferences. That keeps the lists stored above from being overwritten.
        fragment.passwordVisibleFlag = true
    }


    /**
     * Forwards the clicked search result to the adapter listener.
     */
    private fun onSearchResultClick(
        adapter: SearchResultsAdapter,
        item: SearchItemViewEntity
    ) {
        adapter.listener?.onItemClicked(item)

    }

}
