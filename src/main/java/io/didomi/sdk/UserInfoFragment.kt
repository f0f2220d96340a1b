/*
 * Shows a bottom sheet with a title and text from the user-info view model, and lets the user copy
 * that text to the clipboard. onCreate builds the model from the Didomi singleton's repositories
 * and dismisses when the SDK is not ready. onCreateView then returns no view. A copy swaps the
 * copied icon for a label, and a Timer swaps it back after DELAY_REVERT milliseconds on the UI
 * thread. The view references and the timer are released in onDestroyView. onStart fully expands
 * the sheet and stops the user from hiding it.
 */
package io.didomi.sdk

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.getSystemService
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.didomi.sdk.common.ViewModelsFactory
import io.didomi.sdk.common.extension.fadeIn
import io.didomi.sdk.common.extension.fadeOut
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.userinfo.UserInfoViewModel
import io.didomi.sdk.utils.PreferencesTitleUtil
import java.util.Timer
import java.util.TimerTask

/**
 * A class that extends [BottomSheetDialogFragment] in order to show some user preferences content.
 */
internal class UserInfoFragment : BottomSheetDialogFragment() {

    /**
     * Stays unset when the SDK is not ready; onCreateView checks isInitialized before using it.
     */
    private lateinit var model: UserInfoViewModel

    private fun copyContentToClipboard() {
        copiedImage?.fadeOut(50)
        copiedText?.fadeIn(50)

        // If no clipboard service is returned, nothing is copied, but the copied feedback is still
        // shown.
        requireContext().getSystemService<ClipboardManager>()?.let { clipboard ->
            val clip = ClipData.newPlainText(model.getContentTitle(), model.getContentText())
            clipboard.setPrimaryClip(clip)
        }
        // Cancelling any earlier timer restarts the delay on each tap. For example, taps at 0 ms
        // and 1500 ms revert at 3500 ms, not at 2000 ms.
        revertTimer?.cancel()
        revertTimer = Timer().apply {
            schedule(object: TimerTask() {
                override fun run() {
                    // The task runs on the Timer's own thread, so the view change is posted to the
                    // UI thread; it is skipped when the fragment has no activity.
                    activity?.runOnUiThread { resetCopyFeedback() }
                }
            }, DELAY_REVERT)
        }
    }

    private fun resetCopyFeedback() {
        copiedText?.fadeOut(50, View.INVISIBLE)
        copiedImage?.fadeIn(50)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the safe calls make a late revert do
     * nothing once the view is gone.
     */
    private var copiedText: TextView? = null
    private var copiedImage: ImageView? = null
    private var revertTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val didomi = Didomi.getInstance()
            model = ViewModelsFactory.createUserInfoViewModelFactory(
                    didomi.configurationRepository,
                    didomi.consentRepository,
                    didomi.contextHelper,
                    didomi.languagesHelper,
                    didomi.userRepository
            ).getModel(this)

            // Fired only after the model was created, so a failed start sends no event.
            didomi.apiEventsRepository.triggerUIActionShownVendorsEvent()
        } catch (e: DidomiNotReadyException) {
            Log.w("Trying to create fragment when SDK is not ready; abort.")
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Without a model, which happens when onCreate hit DidomiNotReadyException, no view is
        // created while the dismiss completes.
        if (!::model.isInitialized) return null

        // Load the content view from its layout file
        val view = View.inflate(context, R.layout.fragment_user_info, null)

        PreferencesTitleUtil.displayPreferencesTitle(view, model.getAppTitle())

        // Set the close button behavior
        view.findViewById<ImageButton>(R.id.button_preferences_close).setOnClickListener {
            dismiss()
        }

        // Fill the title
        view.findViewById<TextView>(R.id.user_info_title).text = model.getContentTitle()

        // Fill the text
        view.findViewById<TextView>(R.id.user_info_content_text).text = model.getContentText()

        // Copy the content on click
        view.findViewById<View>(R.id.user_info_content_button).setOnClickListener {
            copyContentToClipboard()
        }
        // Fill the copied label
        copiedImage = view.findViewById(R.id.user_info_copied_image)
        copiedText = view.findViewById<TextView>(R.id.user_info_copied_text)?.apply {
            text = model.getCopiedLabel()
            // Hidden until the first copy brings it in.
            visibility = View.INVISIBLE
        }
        return view
    }

    override fun onDestroyView() {
        copiedText = null
        copiedImage = null
        // Stops a pending revert from running after the views are released.
        revertTimer?.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Show it on the full height
        dialog?.run {
            findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    isHideable = false
                    // The large peek height keeps the whole sheet visible even if it drops to the
                    // collapsed state.
                    peekHeight = 5000
                }
            }
        }
    }

    companion object {

        const val TAG = "io.didomi.dialog.USER_INFO"

        /**
         * Time in milliseconds before the copied label reverts to the icon.
         */
        const val DELAY_REVERT: Long = 2000

        /**
         * Show a UserInfoFragment
         *
         * @param fragmentManager: the [FragmentManager] used
         * to open the Fragment.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            UserInfoFragment().show(fragmentManager, TAG)
        }
    }
}
