/*
 * Shows a full-screen TV consent notice. On creation a TvDialogFragment goes into the primary
 * container. Accepting it adds a QR code fragment to the secondary container on the back stack,
 * and rejecting it finishes the activity. A back-stack listener re-applies focus locking, so the
 * primary container keeps its descendants from taking focus while the QR fragment is attached and
 * releases them once it is popped.
 */
package io.didomi.sdk.notice.ctv

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.commit
import io.didomi.sdk.ActivityTvNoticeDialogBinding
import io.didomi.sdk.BaseFadeActivity
import io.didomi.sdk.R
import io.didomi.sdk.TvDialogFragment
import io.didomi.sdk.TvPreferencesQrCodeFragment

internal class TVNoticeDialogActivity : BaseFadeActivity(), TvDialogFragment.OnDialogActionListener {

    private lateinit var binding: ActivityTvNoticeDialogBinding

    /**
     * The callback is enabled from the start, so it always consumes back. With only the popup
     * attached, the press does nothing and the activity stays open. Otherwise the QR transaction
     * is popped, which fires the back-stack listener.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (supportFragmentManager.fragments.size == 1) {
                // Nothing to do as it's the only fragment shown on screen
                return
            }

            with(supportFragmentManager) {
                popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTvNoticeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBackground(binding.viewCtvNoticeBackground)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Runs after each add or pop. When back removes the QR fragment, findFragmentByTag returns
        // null, so the primary container is unlocked again.
        supportFragmentManager.addOnBackStackChangedListener {
            updateQrFocus()
        }

        showConsentPopup()
    }

    private fun showConsentPopup() {
        // The tag lookup avoids stacking a second popup when the fragment manager already holds
        // one, for example after the activity is recreated.
        if (supportFragmentManager.findFragmentByTag(TAG_DIDOMI) == null) {
            supportFragmentManager.commit {
                replace(R.id.container_ctv_notice_primary, TvDialogFragment(), TAG_DIDOMI)
            }
        }
    }

    private fun showQrCode() {
        if (supportFragmentManager.findFragmentByTag(TAG_QR_CODE) == null) {
            // Focus is locked before the commit because the transaction runs later, while the
            // popup would otherwise still accept D-pad focus.
            applyFocusState(true)

            supportFragmentManager.commit {
                // Apply animations for entering and exiting fragments
                setCustomAnimations(
                    R.anim.didomi_enter_from_right,
                    R.anim.didomi_fade_out,
                    R.anim.didomi_fade_in,
                    R.anim.didomi_exit_to_right
                )

                // Add the new fragment
                add(R.id.container_ctv_notice_secondary, TvPreferencesQrCodeFragment(), TAG_QR_CODE)

                // Add the transaction to the back stack
                addToBackStack(TAG_QR_CODE)
            }
        }
    }

    private fun updateQrFocus() {
        val hasFragment = supportFragmentManager.findFragmentByTag(TAG_QR_CODE) != null
        applyFocusState(hasFragment)
    }

    /**
     * With lockFocus true, the container itself becomes focusable, drops its focus and blocks its
     * descendants. With false, descendants are allowed and focus is handed back through
     * focusFirstFragment.
     */
    private fun applyFocusState(lockFocus: Boolean) {
        val fragmentContainer = binding.containerCtvNoticePrimary

        fragmentContainer.isFocusable = lockFocus
        fragmentContainer.isFocusableInTouchMode = lockFocus

        if (lockFocus) {
            fragmentContainer.clearFocus()
            onBackToFragment()
        } else {
            // This is set before focusFirstFragment so descendants can accept focus during that
            // call. The statement below then sets the final value in both branches.
            fragmentContainer.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            focusFirstFragment()
        }

        fragmentContainer.descendantFocusability = if (lockFocus) {
            ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }

    override fun onStart() {
        super.onStart()

        // A transparent, zero-inset background means only the views in the layout are drawn over
        // the content behind the window.
        window.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))

        // Adjust the layout size of the dialog window to match the parent
        with(window.attributes) {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Accept does not close the notice. It shows the QR code, and only reject ends the activity.
     */
    override fun onAccept() {
        showQrCode()
    }

    override fun onReject() {
        finish()
    }

    private companion object {
        private const val TAG_DIDOMI = "io.didomi.dialog.CONSENT_POPUP"
        private const val TAG_QR_CODE = "io.didomi.dialog.QR_CODE"
    }
}
