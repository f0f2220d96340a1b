/*
 * Moves the player's container view out of its usual parent into a frameless, full-window dialog,
 * and hands it back on exit. onCreate saves the activity's requested orientation. onCreateView
 * registers this fragment in FullscreenState, reparents the container and switches the ad view to
 * its exit-fullscreen button. onViewCreated, on first creation only, flips the web view's
 * fullscreen flag, sends a FullscreenMessage, fades the container in and locks the orientation
 * taken from FullscreenState. exitFullscreenDialogFragment undoes each of these steps and clears
 * FullscreenState, while onResume and onPause enable and disable the orientation helper in
 * between.
 */
package com.dailymotion.player.android.sdk.webview.fullscreen

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.dailymotion.player.android.sdk.Orientation
import com.dailymotion.player.android.sdk.PlayerContainerView
import com.dailymotion.player.android.sdk.R
import com.dailymotion.player.android.sdk.utils.Keep
import com.dailymotion.player.android.sdk.webview.bridge.FullscreenMessage

/**
 * Internal use only.
 *
 * Shown when `PlayerView` goes fullscreen: the [PlayerContainerView] is moved from its original
 * parent to this fragment, enabling it to display over the entire fragment window, and the
 * `AdContainerView` view hierarchy is resized and its fullscreen button updated.
 */
@Keep
class FullscreenPlayerWebViewDialogFragment : DialogFragment() {

    /**
     * Set only by addContainerView and null until then, so the ad view and web view steps that go
     * through it are skipped if no container was moved in.
     */
    private var containerView: PlayerContainerView? = null
    private var rootContainer: FrameLayout? = null

    /**
     * Restored on exit; keeps its default if no activity was attached in onCreate.
     */
    private var orientationBeforeFullscreen: Int = 0
    private var orientationHelper: OrientationHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pure fullscreen style
        setStyle(STYLE_NO_FRAME, 0)

        // Without an activity the helper stays null, so every later orientationHelper call does
        // nothing.
        val activity = activity ?: return
        orientationBeforeFullscreen = activity.requestedOrientation
        orientationHelper = OrientationHelper(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onStart repeats this call; both set the same layout and key listener, so the second only
        // reapplies them.
        setupActivityForFullscreen()
        val view = inflater.inflate(
            R.layout.dm_sdk_fragment_dialog_fullscreen_player_webview,
            container,
            false
        )
        rootContainer = view.findViewById(R.id.rootContainer)

        // Add PlayerContainerView to the fragment
        FullscreenState.fullscreenFragment = this
        // The container comes from FullscreenState.playerView; if that is null, nothing is moved
        // and the dialog opens empty.
        val playerContainer = FullscreenState.playerView?.containerView
        val fragment = FullscreenState.fullscreenFragment
        if (playerContainer != null && fragment != null) {
            (playerContainer.parent as? ViewGroup)?.removeView(playerContainer)
            // This also sets containerView, which the ad view update just below depends on.
            fragment.addContainerView(playerContainer)
        }

        // Update the AdContainerView's fullscreen button state and resize if needed
        containerView?.adContainerView?.let {
            // Runs only when a container was added above.
            it.resizeVideoView()
            it.showExitFullscreenButton()
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        setupActivityForFullscreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when the fragment is restored from saved state, so the fullscreen flag is not
        // flipped a second time and the orientation is not requested again.
        if (savedInstanceState == null) {
            containerView?.playerWebView?.run {
                val webViewState = state
                // The flag is toggled, not set, so it relies on exitFullscreenDialogFragment
                // toggling it back exactly once.
                webViewState.isFullscreen = !webViewState.isFullscreen
                webViewState.messageBridge.send(FullscreenMessage())
            }
            // The container starts at alpha 0 and fades to fully opaque over 300 ms.
            fadeInContainerView()

            val orientation = FullscreenState.orientation
            // For example, Orientation.ReversePortrait maps to
            // SCREEN_ORIENTATION_REVERSE_PORTRAIT, while a null orientation falls back to
            // landscape.
            val activityOrientation = when (orientation) {
                is Orientation.Portrait -> SCREEN_ORIENTATION_PORTRAIT
                is Orientation.Landscape -> SCREEN_ORIENTATION_LANDSCAPE
                is Orientation.ReverseLandscape -> SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                is Orientation.ReversePortrait -> SCREEN_ORIENTATION_REVERSE_PORTRAIT
                null -> SCREEN_ORIENTATION_LANDSCAPE
            }
            // Maps the activity constant back to the helper's enum; the else branch is needed
            // because the value is an Int, even though the four values above all match a named
            // branch.
            val screenOrientation = when (activityOrientation) {
                SCREEN_ORIENTATION_PORTRAIT -> ScreenOrientation.PORTRAIT
                SCREEN_ORIENTATION_LANDSCAPE -> ScreenOrientation.LANDSCAPE
                SCREEN_ORIENTATION_REVERSE_PORTRAIT -> ScreenOrientation.REVERSE_PORTRAIT
                SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> ScreenOrientation.REVERSE_LANDSCAPE
                else -> ScreenOrientation.LANDSCAPE
            }
            activity?.requestedOrientation = activityOrientation
            // The helper starts with the current and initial orientation set to the same value.
            orientationHelper?.apply {
                currentOrientation = screenOrientation
                initialOrientation = screenOrientation
                isInitialized = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The helper is active only while the fragment is resumed.
        orientationHelper?.enable()
    }

    override fun onPause() {
        super.onPause()
        orientationHelper?.disable()
    }

    private fun setupActivityForFullscreen() {
        dialog?.run {
            window?.setLayout(MATCH_PARENT, MATCH_PARENT)
            // Consumes the back key and routes it through exitFullscreenDialogFragment, so the
            // container goes back to the player view instead of the dialog simply closing.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exitFullscreenDialogFragment()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun removeActivityFullscreenSetup() {
        // The helper is disabled before the saved orientation is restored.
        orientationHelper?.disable()
        activity?.requestedOrientation = orientationBeforeFullscreen
    }

    private fun fadeInContainerView() {
        containerView?.apply {
            alpha = 0.0f
            animate().alpha(1.0f).setDuration(300L).start()
        }
    }

    // Exit the fullscreen fragment, remove the current [PlayerContainerView] and add it to the
    // [PlayerView] parent view.
    internal fun exitFullscreenDialogFragment() {
        // The orientation is restored and the dialog dismissed before the container is handed
        // back.
        removeActivityFullscreenSetup()
        dismiss()

        val playerContainerView = FullscreenState.playerView?.containerView
        val playerView = FullscreenState.playerView
        if (playerContainerView != null && playerView != null) {
            playerContainerView.adContainerView?.showEnterFullscreenButton()
            (playerContainerView.parent as? ViewGroup)?.removeView(playerContainerView)
            // The container is detached from the dialog's root first, because a view can have only
            // one parent.
            playerView.registerContainerView(playerContainerView)
        }
        // Cleared only after the container has been handed back, since the lines above read
        // FullscreenState.playerView.
        FullscreenState.fullscreenFragment = null
        FullscreenState.playerView = null

        // containerView still points to the moved container, so the fullscreen flag is flipped
        // back and a second FullscreenMessage is sent.
        containerView?.playerWebView?.run {
            val webViewState = state
            webViewState.isFullscreen = !webViewState.isFullscreen
            webViewState.messageBridge.send(FullscreenMessage())
        }
    }

    /**
     * The field is set even when rootContainer is null; in that case the view is not attached.
     */
    internal fun addContainerView(containerView: PlayerContainerView) {
        this.containerView = containerView
        rootContainer?.addView(
            this.containerView,
            ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
        rootContainer?.run {
            // Keeps the container above any other child of the root layout.
            bringChildToFront(this@FullscreenPlayerWebViewDialogFragment.containerView)
        }
    }
}
