/*
 * Shows a full-screen dialog where the user reviews privacy consent and opposition preferences,
 * built from a LegalTermsViewEntry stored in the fragment arguments. Once the view exists,
 * onViewInitialized reads that entry, fills the item lists and hands them to a
 * PrivacyPreferencesAdapter that reports edits back through onListsChanged. Those edits are
 * forwarded to whichever parent fragment implements ConsentListener, captured in onParentAttached
 * and dropped in onDetach. The decline-all button routes through onAllSelectionChanged, which
 * opens a PrivacyAdditionalInfoDialog rather than changing items itself.
 */
package com.nordetor.radio.presentation.register

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.favourites.BaseDialogFragment
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.LegalTermsFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R
import app.items2.SelectableItem
import app.dialoghost.PlaylistDialogManager
import app.register.callbacks.OnboardingFlowState
import app.register.callbacks.OnboardingFlowTransition
import app.register.callbacks.OnboardingFlowViewModel
import app.register.callbacks.PrivacyAdditionalInfoDialog
import app.register.callbacks.PrivacyPolicyDialogAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.privacy.ui.PrivacyPreferencesAdapter
import app.privacy.ui.PrivacyPreferencesAdapter.PrivacyChangeListener
import app.ads.applyLinks
import app.ads.toLinkPair
import app.register.callbacks.ToggleAllClickListener

class LegalTermsDialog() : BaseDialogFragment<OnboardingFlowState, OnboardingFlowTransition, LegalTermsFragmentBinding>(),
    PrivacyChangeListener {
    /**
     * Receives list edits; set from the parent in onParentAttached and cleared in onDetach so a
     * detached parent is not called back.
     */
    var listener: ConsentListener? = null
    private val viewModel by viewModel<OnboardingFlowViewModel>()
    /**
     * Consent items followed by opposition items, in that order; this merged list is what the
     * adapter displays.
     */
    private val allItems = arrayListOf<SelectableItem>()
    private val consentItems = arrayListOf<SelectableItem>()
    private val oppositionItems = arrayListOf<SelectableItem>()
    private val selectedPreferences = arrayListOf<SelectableItem>()
    private val changedPreferences = arrayListOf<SelectableItem>()
    /**
     * Built on first use, so it exists only once the dialog actually has to show a child dialog.
     */
    private val tracker: PlaylistDialogManager by lazy { PlaylistDialogManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen theme is applied here, before the dialog window is created, so it takes
        // effect for that window.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    /**
     * Keeps the entry in the arguments bundle so it survives recreation; the framework recreates
     * fragments through the no-argument constructor, which is why that one must stay.
     */
    constructor(viewEntry: LegalTermsViewEntry) : this() {
        arguments = Bundle().also {
            it.putParcelable("args", viewEntry)
        }
    }

    override fun getViewModel(): BaseViewModel<OnboardingFlowState, OnboardingFlowTransition> = viewModel
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LegalTermsFragmentBinding =
        LegalTermsFragmentBinding::inflate

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewObserved() {
        binding?.apply {
            ivBack.setOnClickListener {
                dismiss()
            }
            btSave.setOnClickListener {
                // Save only closes the dialog; choices are reported to the parent through
                // onListsChanged, not here.
                dismiss()
            }
            btAcceptAll.setOnClickListener(ToggleAllClickListener(this@LegalTermsDialog, 0))
            // Declining all does not clear selections here; it opens PrivacyAdditionalInfoDialog
            // with false via onAllSelectionChanged.
            btDeclineAll.setOnClickListener {
                onAllSelectionChanged(false)
            }
        }
    }

    override fun onStateRestored(state: OnboardingFlowState) {

    }

    override fun onViewInitialized() {
        // Only a PrivacyPreferencesTerms entry fills the list; a missing argument or a
        // FromRegister entry leaves the RecyclerView without an adapter, while the title and info
        // text below are still set.
        val parcelable = arguments?.getParcelable<LegalTermsViewEntry>("args")
        if (parcelable != null && parcelable is LegalTermsViewEntry.PrivacyPreferencesTerms) {
            // Adding consent before opposition fixes the row order, e.g. two consent and three
            // opposition items give five rows: indices 0–1 consent, 2–4 opposition.
            parcelable.listConsent.toMutableList().also { list ->
                allItems.addAll(list)
                consentItems.addAll(list)
            }
            parcelable.listOpposition.toMutableList().also { list ->
                allItems.addAll(list)
                oppositionItems.addAll(list)
            }
            binding?.rvPrivacyPreferences?.apply {
                setHasFixedSize(true)
                // The adapter gets the merged list plus the two original lists from the entry, and
                // reports edits to this dialog as its listener.
                val privacyAdapter = PrivacyPreferencesAdapter(allItems, parcelable.listConsent, parcelable.listOpposition, requireContext())
                privacyAdapter.listener = this@LegalTermsDialog
                adapter = privacyAdapter
            }
        }
        binding?.tvTitlePrivacypreference.let { textView ->
            textView?.text =  context?.resources?.getString(R.string.register_pref_privacity_title)
        }
        binding?.tvPrivacyConfigInfo?.apply {
            val configurationInfo = resources.getString(R.string.privacy_config_info)
            val configurationSpanned = resources.getString(R.string.register_privacy_terms_span)
            // Turns the part of the info text matching register_privacy_terms_span into a link
            // that runs PrivacyPolicyDialogAction for this dialog, drawn in brownish grey.
            text = applyLinks(configurationInfo, configurationSpanned.toLinkPair(PrivacyPolicyDialogAction(this@LegalTermsDialog)), linkColor = ContextCompat.getColor(context, R.color.brownish_grey))
            // Without this movement method, clickable spans in a TextView do not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onTransitionReceived(transition: OnboardingFlowTransition) {

    }

    override fun onListsChanged(listConsent: ArrayList<SelectableItem>, listOpposite: ArrayList<SelectableItem>) {
        // Passes the adapter's lists straight on; with no listener attached, the update is
        // dropped.
        listener?.onConsentUpdated(listConsent, listOpposite)
    }

    override fun onParentAttached(fragment: Fragment) {
        // A parent that does not implement ConsentListener yields null, so later updates go
        // nowhere.
        listener = fragment as? ConsentListener
    }

    override fun onAllSelectionChanged(boolean: Boolean) {
        // Shows the info dialog under the tag legalTerms through the tracker; the flag is false
        // when the call comes from the decline-all button.
        tracker.showDialog(PrivacyAdditionalInfoDialog(boolean), "legalTerms")
    }

    interface ConsentListener {
        fun onConsentUpdated(consent: ArrayList<SelectableItem>, opposite: ArrayList<SelectableItem>)
    }


    companion object {
        const val NO_STYLE_FLAGS = 0
    }
}
