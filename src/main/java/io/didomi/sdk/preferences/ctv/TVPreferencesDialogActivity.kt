/*
 * Shows full-screen TV preferences. A menu holds purposes and vendors tabs plus agree, disagree
 * and save buttons, and the primary container holds CtvPreferencesFragment or
 * TvVendorListDialogFragment. Focusing a tab swaps the fragment in, and pressing D-pad right on a
 * tab sets focusLocked and hands control to that fragment through onAction. onPrimaryAction and
 * onReject clear the lock, re-enable both tabs and focus the vendors or purposes tab; onCreate
 * also uses them to choose the starting tab. Dependencies must be injected and the purposes model
 * prepared before the menu texts are read.
 */
package io.didomi.sdk.preferences.ctv

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.commit
import io.didomi.sdk.BaseFadeActivity
import io.didomi.sdk.CtvPreferencesFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiController
import io.didomi.sdk.ActionCallback
import io.didomi.sdk.ActionListener
import io.didomi.sdk.ConsentCallback
import io.didomi.sdk.R
import io.didomi.sdk.SubScreenController
import io.didomi.sdk.SubScreenType
import io.didomi.sdk.TvPreferencesDialogBinding
import io.didomi.sdk.PreferencesBinding
import io.didomi.sdk.PurposesViewModel2
import io.didomi.sdk.TvVendorListDialogFragment
import io.didomi.sdk.VendorDetailViewModel
import io.didomi.sdk.setPaddingResources
import javax.inject.Inject
import zr.s

/**
 * Main activity for preferences on TV
 */
internal class TVPreferencesDialogActivity : BaseFadeActivity(), ConsentCallback, ActionListener {

    private lateinit var binding: TvPreferencesDialogBinding

    /**
     * This binding is bound over the same root as binding, giving direct access to the menu tabs
     * and buttons.
     */
    private lateinit var bindingPrimary: PreferencesBinding

    @Inject
    internal lateinit var purposesModel: PurposesViewModel2

    @Inject
    internal lateinit var vendorsModel: VendorDetailViewModel

    @Inject
    internal lateinit var uiProvider: SubScreenController

    @Inject
    internal lateinit var navigationManager: DidomiController

    /**
     * True while a tab has passed control to its fragment. The tab focus handlers ignore every
     * change while it is set, so focus moving into the fragment does not swap or report anything.
     * onPrimaryAction, onReject and onDestroy reset it.
     */
    private var focusLocked = false

    /**
     * All three button listeners forward only to purposesModel, which decides what save, agree and
     * disagree do.
     */
    private val saveClickListener = View.OnClickListener {
        purposesModel.onSaveButtonClicked()
    }

    private val agreeClickListener = View.OnClickListener {
        purposesModel.onAgreeButtonClicked()
    }

    private val disagreeClickListener = View.OnClickListener {
        purposesModel.onDisagreeButtonClicked()
    }

    /**
     * On the first screen, back is delegated to navigationManager instead of popping. Otherwise
     * the top transaction is popped, and the activity finishes if no fragment is attached when the
     * check runs.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (supportFragmentManager.fragments.size == 1) {
                navigationManager.handleBackOnFirstScreen()
                return
            }

            with(supportFragmentManager) {
                popBackStack()
            }

            finishIfNoFragments()
        }
    }

    /**
     * The extra is read once. API 33 and later use the typed getSerializable, and older versions
     * use the deprecated untyped get. A missing intent, a missing extra or any other value gives
     * false.
     */
    @Suppress("DEPRECATION")
    private val isVendorsSubscreenLazy = lazy {
        val result = if (Build.VERSION.SDK_INT >= 33) {
            intent?.extras?.getSerializable(OPEN_SUBSCREEN, SubScreenType::class.java)
        } else {
            intent?.extras?.get(OPEN_SUBSCREEN)
        }
        result == SubScreenType.Vendors
    }

    private fun isVendorsSubscreen() = isVendorsSubscreenLazy.value

    /**
     * The three update methods for the buttons follow the same pattern: padding, click listener, a
     * key listener and text from purposesModel.
     */
    private fun updateAgreeButton() {
        bindingPrimary.agreeButton.apply {
            setPaddingResources(
                start = R.dimen.didomi_tv_button_padding,
                end = R.dimen.didomi_tv_button_padding
            )
            setOnClickListener(agreeClickListener)
            // Returning true for D-pad right consumes both its down and up events, so focus cannot
            // move right from a button into the fragment. All other keys pass through.
            setOnKeyListener { _, keyCode,  _ ->
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            }
            text = purposesModel.agreeButtonText()
        }
    }

    private fun updateDisagreeButton() {
        bindingPrimary.disagreeButton.apply {
            setPaddingResources(
                start = R.dimen.didomi_tv_button_padding,
                end = R.dimen.didomi_tv_button_padding
            )
            setOnClickListener(disagreeClickListener)
            setOnKeyListener { _, keyCode,  _ ->
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            }
            text = purposesModel.disagreeButtonText()
        }
    }

    private fun updatePurposeTab() {
        bindingPrimary.purposesTab.apply {
            setPaddingResources(
                start = R.dimen.didomi_tv_tab_padding_start,
                end = R.dimen.didomi_tv_tab_padding_end
            )
            // Focus changes decide which fragment is shown. Key presses decide when control moves
            // into it.
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onPurposesFocusChange(view, hasFocus)
            }
            setOnKeyListener { view, keyCode, event -> onPurposesKey(view, keyCode, event) }
            text = purposesModel.purposesTabText()
        }
    }

    private fun updateSaveButton() {
        bindingPrimary.saveButton.apply {
            setPaddingResources(
                start = R.dimen.didomi_tv_button_padding,
                end = R.dimen.didomi_tv_button_padding
            )
            setOnClickListener(saveClickListener)
            setOnKeyListener { _, keyCode,  _ ->
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            }
            text = purposesModel.saveButtonText()
        }
    }

    private fun updateVendorTab() {
        bindingPrimary.vendorsTab.apply {
            setPaddingResources(
                start = R.dimen.didomi_tv_tab_padding_start,
                end = R.dimen.didomi_tv_tab_padding_end
            )
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onVendorsFocusChange(view, hasFocus)
            }
            setOnKeyListener { view, keyCode, event ->
                onVendorsKey(view, keyCode, event)
            }
            text = vendorsModel.vendorsTabText()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so every injected field is set before onCreate reaches the models
        // and the navigation callback.
        Didomi.getInstance().component.inject(this)

        super.onCreate(savedInstanceState)

        // Inflate activity layout
        binding = TvPreferencesDialogBinding.inflate(layoutInflater)
        bindingPrimary = PreferencesBinding.bind(binding.root)

        window.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))

        setContentView(binding.root)
        setBackground(binding.viewCtvPreferencesBackground)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Update the menu focus whenever the back stack changes
        supportFragmentManager.addOnBackStackChangedListener {
            updateMenuFocus()
        }

        // The model is prepared before the update calls below, which read the tab and button texts
        // from it.
        with(purposesModel) {
            prepareDisplay()
            preparePurposes()
            prepareConsents()
            prepareLegitimateInterests()
        }

        updatePurposeTab()
        updateVendorTab()
        updateAgreeButton()
        updateSaveButton()
        updateDisagreeButton()

        // Both branches clear the lock and request focus on a tab. That focus change reaches the
        // tab's listener, which shows the matching fragment, so OPEN_SUBSCREEN set to Vendors
        // opens on the vendor list and anything else opens on purposes.
        if (isVendorsSubscreen()) {
            onPrimaryAction()
        } else {
            onReject()
        }
    }

    /**
     * The menu is blocked while more than one fragment is attached. With 2 fragments, the menu
     * group becomes focusable itself, drops focus and blocks descendants, and focus is handed to
     * the current fragment in a posted task. With 1 fragment, descendants are allowed and focus
     * goes through focusFirstFragment and then focusCurrentFragment immediately. With 0 fragments,
     * neither focus call is made.
     */
    private fun updateMenuFocus() {
        val fragmentCount = supportFragmentManager.fragments.size
        val hasSubscreen = fragmentCount > 1
        // Block the menu while a secondary fragment is on the back stack
        findViewById<ViewGroup>(R.id.include_ctv_preferences_menu).apply {
            isFocusable = hasSubscreen
            isFocusableInTouchMode = hasSubscreen

            if (hasSubscreen) {
                clearFocus()
                onBackToFragment()
            } else {
                focusFirstFragment()
            }

            descendantFocusability = if (hasSubscreen) {
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
            } else {
                ViewGroup.FOCUS_AFTER_DESCENDANTS
            }

            if (fragmentCount == 1) {
                focusCurrentFragment()
            } else if (hasSubscreen) {
                // The call is deferred to a later pass of the view's message queue instead of
                // running inside the back-stack callback.
                post {
                    focusCurrentFragment()
                }
            }
        }
    }

    private fun finishIfNoFragments() {
        if (supportFragmentManager.fragments.isEmpty()) {
            finish()
        }
    }

    /**
     * When focus leaves the purposes tab and the vendors tab is not focused at that moment,
     * purposesModel is told the tab lost focus. Gaining focus shows the purposes fragment.
     */
    private fun onPurposesFocusChange(view: View, hasFocus: Boolean) {
        if (focusLocked) {
            return
        }

        if (!hasFocus && !bindingPrimary.vendorsTab.isFocused) {
            onPurposesSelected()
        }

        if (hasFocus) {
            showPurposes()
        }
    }

    /**
     * Both down and up of D-pad right are consumed, which stops the default focus move. The tab is
     * selected only on up, so it happens once per press.
     */
    private fun onPurposesKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

            if (event.action == KeyEvent.ACTION_UP) {
                // Lock the right fragment and mark the tab as selected
                selectPurposesTab()
            }

            true
        } else {
            false
        }
    }

    private fun onVendorsFocusChange(view: View, hasFocus: Boolean) {
        if (focusLocked) {
            return
        }

        if (!hasFocus && !bindingPrimary.purposesTab.isFocused) {
            onVendorsSelected()
        }

        if (hasFocus) {
            showVendors()
        }
    }

    private fun onVendorsKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.action == KeyEvent.ACTION_UP) {
                selectVendorsTab()
            }
            true
        } else {
            false
        }
    }

    /**
     * A visible purposes fragment is left in place, so refocusing the tab does not recreate it.
     * replace is not added to the back stack, so the fragment count stays at one.
     */
    private fun showPurposes() {
        clearTabSelection()
        if (supportFragmentManager.findFragmentByTag(TAG_PURPOSES)?.isVisible == true) {
            return
        }
        supportFragmentManager.commit {
            replace(R.id.container_ctv_preferences_primary, CtvPreferencesFragment(), TAG_PURPOSES)
        }
    }

    private fun showVendors() {
        clearTabSelection()
        if (supportFragmentManager.findFragmentByTag(TAG_VENDORS)?.isVisible == true) {
            return
        }
        supportFragmentManager.commit {
            replace(R.id.container_ctv_preferences_primary, TvVendorListDialogFragment(), TAG_VENDORS)
        }
    }

    /**
     * If s.L0 returns null, nothing happens. A fragment that is an ActionCallback takes over
     * through onAction. Otherwise its root view is allowed descendant focus and asked for focus.
     */
    private fun focusCurrentFragment() {
        with(supportFragmentManager) {
            val fragment = s.L0(fragments) ?: return

            if (fragment is ActionCallback) {
                fragment.onAction()
                return
            }

            with(fragment.view as ViewGroup) {
                descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                requestFocus()
            }
        }
    }

    private fun selectPurposesTab() {
        // The lock is set before control moves to the fragment, so the focus loss that follows
        // neither swaps fragments nor notifies the model. The vendors tab stays disabled until
        // onPrimaryAction or onReject re-enables it.
        focusLocked = true
        bindingPrimary.purposesTab.apply {
            isSelected = true
        }
        bindingPrimary.vendorsTab.apply {
            isEnabled = false
            isSelected = false
        }
        (supportFragmentManager.findFragmentByTag(TAG_PURPOSES) as? CtvPreferencesFragment)?.onAction()
    }

    private fun selectVendorsTab() {
        focusLocked = true

        bindingPrimary.purposesTab.apply {
            isEnabled = false
            isSelected = false
        }
        bindingPrimary.vendorsTab.apply {
            isSelected = true
        }
        (supportFragmentManager.findFragmentByTag(TAG_VENDORS) as? TvVendorListDialogFragment)?.onAction()
    }

    private fun onPurposesSelected() {
        purposesModel.onPurposesTabFocusLost()
    }

    private fun onVendorsSelected() {
        vendorsModel.onVendorsTabFocusLost()
    }

    /**
     * Selection marks the tab whose fragment holds control. A tab gaining focus clears both marks
     * through showPurposes or showVendors.
     */
    private fun clearTabSelection() {
        bindingPrimary.purposesTab.apply {
            isSelected = false
        }
        bindingPrimary.vendorsTab.apply {
            isSelected = false
        }
    }

    /**
     * Accepting, like onSecondaryAction, closes the whole preferences screen.
     */
    override fun onAccept() {
        finish()
    }

    /**
     * Re-enables both tabs and focuses the vendors tab. Because focusLocked is cleared first, that
     * focus reaches onVendorsFocusChange and shows the vendor list if it is not already visible.
     */
    override fun onPrimaryAction() {
        focusLocked = false
        bindingPrimary.vendorsTab.apply {
            isEnabled = true
            requestFocus()
        }
        bindingPrimary.purposesTab.apply {
            isEnabled = true
        }
    }

    override fun onSecondaryAction() {
        finish()
    }

    /**
     * Mirrors onPrimaryAction but focuses the purposes tab.
     */
    override fun onReject() {
        focusLocked = false
        bindingPrimary.purposesTab.apply {
            isEnabled = true
            requestFocus()
        }
        bindingPrimary.vendorsTab.apply {
            isEnabled = true
        }
    }

    /**
     * The focus listeners are removed and uiProvider is notified on destroy. Resetting focusLocked
     * leaves no lock behind.
     */
    override fun onDestroy() {
        super.onDestroy()
        bindingPrimary.purposesTab.onFocusChangeListener = null
        bindingPrimary.vendorsTab.onFocusChangeListener = null
        uiProvider.onActivityDestroyed()
        focusLocked = false
    }

    override fun onStart() {
        super.onStart()

        // Adjust the layout size of the activity to match the parent
        with(window.attributes) {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    private companion object {
        /**
         * These tags are used both when adding the fragments and when looking them up for
         * visibility checks and onAction.
         */
        private const val TAG_PURPOSES = "io.didomi.dialog.PURPOSES"
        private const val TAG_VENDORS = "io.didomi.dialog.VENDORS"
        private const val OPEN_SUBSCREEN = "OPEN_SUBSCREEN"
    }
}
