/*
 * A FrameLayout-based Checkable toggle that shows on or off by placing a thumb at the end or start
 * of a track and tinting both. The current State is the single source of truth: setChecked, toggle
 * and clicks all pass through setState, which stores it, redraws through updateAppearance and
 * notifies the optional listener. setEnabled also redraws, swapping in fixed muted colours and
 * lowering alpha. XML attributes can preset enabled and state before the first redraw, and whether
 * the thumb's movement animates depends on animate and the reduce-motion setting.
 */
package io.didomi.sdk.view.ctv

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import io.didomi.sdk.DidomiTvSwitchBinding
import io.didomi.sdk.MotionSettings
import io.didomi.sdk.R

class DidomiTVSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), Checkable {

    /**
     * Each state pairs a thumb colour with a track colour; both states share the thumb colour and
     * differ only in the track.
     */
    enum class State(
        @ColorRes private val colorRes: Int,
        @ColorRes private val backgroundColorRes: Int,
    ) {
        DISABLED(
            colorRes = R.color.didomi_tv_neutrals,
            backgroundColorRes = R.color.didomi_tv_background_c
        ),
        ENABLED(
            colorRes = R.color.didomi_tv_neutrals,
            backgroundColorRes = R.color.didomi_tv_primary_brand
        );

        @ColorRes fun getColorRes(): Int {
            return colorRes
        }

        @ColorRes fun getBackgroundColorRes(): Int {
            return backgroundColorRes
        }
    }

    interface OnStateChangedListener {
        fun onStateChanged(tvSwitch: DidomiTVSwitch, checked: Boolean)
    }

    companion object {
        /**
         * Used instead of the state's colours whenever the switch is disabled, whatever its state.
         */
        @ColorRes private val disabledThumbColorRes: Int = R.color.didomi_tv_neutrals_25
        @ColorRes private val disabledTrackColorRes: Int = R.color.didomi_tv_neutrals_50
    }

    private val binding: DidomiTvSwitchBinding = DidomiTvSwitchBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Starts unchecked; only setState changes it.
     */
    private var state = State.DISABLED
    /**
     * The initial value only mirrors reduce motion; no transition exists until the setter runs,
     * which the init block does.
     */
    var animate: Boolean = !MotionSettings.reduceMotion.get()
        set(value) {
            field = value
            // Checked again on every set, so animation needs both this flag and reduce motion off;
            // otherwise the transition is removed and the thumb jumps.
            binding.root.layoutTransition =
                if (value && !MotionSettings.reduceMotion.get()) {
                    LayoutTransition().apply {
                        setDuration(150L)
                        enableTransitionType(LayoutTransition.CHANGING)
                        setInterpolator(LayoutTransition.CHANGING, e1.a_2())
                    }
                } else {
                    null
                }
        }
    /**
     * Null means state changes are not reported.
     */
    private var callback: OnStateChangedListener? = null

    init {
        // Only XML inflation supplies attributes; switches built in code keep the defaults.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.DidomiTVSwitch)

            // Applied only when present, so the View's own enabled default stands otherwise.
            if (ta.hasValue(R.styleable.DidomiTVSwitch_didomi_enabled)) {
                isEnabled = ta.getBoolean(
                    R.styleable.DidomiTVSwitch_didomi_enabled,
                    true
                )
            }

            if (ta.hasValue(R.styleable.DidomiTVSwitch_didomi_state)) {
                val stateIndex = ta.getInt(R.styleable.DidomiTVSwitch_didomi_state, 0)
                // The integer is used as a State ordinal; a too-large value such as 5 falls back
                // to DISABLED.
                val state = if (stateIndex < State.values().size) {
                    State.values()[stateIndex]
                } else {
                    State.DISABLED
                }

                // Goes through setState, but no listener can be set yet during construction, so
                // nothing is notified.
                setState(state)
            }

            ta.recycle()
        }

        // Needed when no state attribute was given, since nothing has placed or tinted the thumb
        // yet.
        updateAppearance()

        // Set after the first redraw so the starting look appears without animation.
        animate = true

        setOnClickListener { toggle() }
    }

    /**
     * Redraws from state and enabled flag: ENABLED pins the thumb to END, DISABLED to START, both
     * vertically centred, then thumb and track are tinted, using the fixed disabled colours while
     * disabled.
     */
    private fun updateAppearance() {
        // Thumb
        binding.thumb.let { thumb ->
            FrameLayout.LayoutParams(thumb.layoutParams).let { lp ->
                lp.gravity = when (state) {
                    State.ENABLED -> Gravity.END or Gravity.CENTER_VERTICAL
                    State.DISABLED -> Gravity.START or Gravity.CENTER_VERTICAL
                }

                // Reassigning layoutParams triggers a new layout, which the CHANGING transition
                // can animate.
                thumb.layoutParams = lp
            }

            // The switch's enabled flag is used here, not the thumb's; setEnabled on the
            // switch does not change the thumb's flag.
            @ColorRes val thumbColorRes = when (isEnabled) {
                true -> state.getColorRes()
                else -> disabledThumbColorRes
            }

            thumb.setColorFilter(g0.a_2.d_2.a(thumb.context, thumbColorRes))
        }

        val trackColorRes = when (isEnabled) {
            true -> state.getBackgroundColorRes()
            else -> disabledTrackColorRes
        }
        // SRC mode discards the track's own pixels and shows the colour alone.
        binding.track.let { track ->
            track.setColorFilter(g0.a_2.d_2.a(context, trackColorRes), PorterDuff.Mode.SRC)
        }
    }

    override fun isChecked(): Boolean {
        return state == State.ENABLED
    }

    override fun setChecked(checked: Boolean) {
        setState(if (checked) State.ENABLED else State.DISABLED)
    }

    override fun toggle() {
        setState(if (state == State.ENABLED) State.DISABLED else State.ENABLED)
    }

    /**
     * Notifies even when the state is unchanged, so setChecked(true) on a checked switch still
     * calls the listener.
     */
    private fun setState(state: State) {
        this@DidomiTVSwitch.state = state

        updateAppearance()

        callback?.onStateChanged(this, state == State.ENABLED)
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    fun setCallback(callback: OnStateChangedListener?) {
        this.callback = callback
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Dimmed to 60% opacity when disabled, then redrawn so the disabled colours apply.
        alpha = when (enabled) {
            true -> 1F
            else -> 0.6F
        }

        updateAppearance()
    }
}
