/*
 * A ConstraintLayout that inflates the live player layout, checks that each required child view
 * exists and builds a LivePlayerViewBinding from them. Each tap on the button flips a two-value
 * play state and notifies an optional PlayerCallback. Callers can read binding as soon as the
 * constructor returns. The callback and state can be set at any time.
 */
package com.nordetor.radio.presentation.views.liveplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import player.PlayerCallback
import com.airbnb.lottie.LottieAnimationView
import app.ui.binding.LivePlayerViewBinding
import com.prisaradio.replicapp.loscuarenta.R

class LivePlayerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Optional listener. Taps still toggle state when it is null, so state can change with no one
     * notified.
     */
    var callback: PlayerCallback? = null

    /**
     * Starts at PLAY, so the first tap asks the callback to play and leaves the state at PAUSE.
     */
    var state: PlayState = PlayState.PLAY

    enum class PlayState{
        PLAY,
        PAUSE
    }

    /**
     * Set once at the end of init from the checked child views. Init throws before this if a view
     * is missing, so no constructed instance has it unset.
     */
    lateinit var binding: LivePlayerViewBinding

    init {
        // Inflated with attachToRoot false, so inflate returns the layout root rather than this
        // view. That root is added here, searched for children and passed to the binding.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.live_player_view, this, false)
        addView(view)

        // Every child view of the layout is required; the first missing one is reported
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonIv = ViewBindings.findChildViewById<ImageView>(view, R.id.buttonIv)
            ?: throw missingView(R.id.buttonIv)
        val descriptionTv = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionTv)
            ?: throw missingView(R.id.descriptionTv)
        val hostTv = ViewBindings.findChildViewById<TextView>(view, R.id.hostTv)
            ?: throw missingView(R.id.hostTv)
        val ivLoadingLive = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.ivLoadingLive)
            ?: throw missingView(R.id.ivLoadingLive)
        val photoIv = ViewBindings.findChildViewById<ImageView>(view, R.id.photoIv)
            ?: throw missingView(R.id.photoIv)
        val songArtistTv = ViewBindings.findChildViewById<TextView>(view, R.id.songArtistTv)
            ?: throw missingView(R.id.songArtistTv)

        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = LivePlayerViewBinding(
            view as ConstraintLayout,
            buttonIv,
            descriptionTv,
            hostTv,
            ivLoadingLive,
            photoIv,
            songArtistTv
        )
        // State flips before the callback runs, and still flips when callback is null. The state
        // is what the button offers (the screen shows the play icon for PLAY), so PLAY asks to play.
        buttonIv.setOnClickListener {
            // Example: state PLAY, tap, state becomes PAUSE and onPlayRequested runs. On the next
            // tap the state becomes PLAY and onPauseRequested runs.
            if (state == PlayState.PLAY) {
                state = PlayState.PAUSE
                callback?.onPlayRequested(this)
            } else {
                state = PlayState.PLAY
                callback?.onPauseRequested(this)
            }
        }
    }
}
