/*
 * Draws a three-state switch whose thumb sits at the start (DISABLED, cross icon), the end
 * (ENABLED, check icon) or the centre (UNKNOWN) of a rounded track, tinted per state. Assigning
 * state repaints the thumb and notifies the listener, and both XML attributes and clicks go
 * through it. Injection runs first, then XML attributes are read, and onFinishInflate draws the
 * track, settles a forbidden middle state, enables animation and installs the click handler.
 */
package io.didomi.sdk.view.mobile

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Switch
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import io.didomi.sdk.AnimationSettings
import io.didomi.sdk.ButtonStyleProvider
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiToggleBinding
import io.didomi.sdk.R
import javax.inject.Inject

internal class DidomiToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    @Inject
    lateinit var themeProvider: ButtonStyleProvider

    private val binding = DidomiToggleBinding.inflate(LayoutInflater.from(context), this, true)

    private var callback: StateListener? = null

    var hasMiddleState: Boolean = true

    /**
     * Every assignment, even of the same value, repaints and then calls the listener; assignments
     * during init reach no listener because none is set yet.
     */
    var state: ToggleState = ToggleState.UNKNOWN
        set(value) {
            field = value
            updateAppearance()
            callback?.onStateChanged(this, field)
        }

    var animate: Boolean = !AnimationSettings.disabled.get()
        set(value) {
            field = value
            // The global AnimationSettings flag overrides this property, so setting true while
            // animations are disabled still removes the transition; the CHANGING transition
            // animates the thumb's gravity change over 150 ms.
            binding.container.layoutTransition = if (value && !AnimationSettings.disabled.get()) {
                // enable the layout transition
                LayoutTransition().apply {
                    // adjust the timing
                    setDuration(150)
                    enableTransitionType(LayoutTransition.CHANGING)
                    setInterpolator(LayoutTransition.CHANGING, e1.a_2())
                }
            } else {
                // disable the layout transition
                null
            }
        }

    init {
        // Must run before onFinishInflate reads themeProvider.
        Didomi.getInstance().component.inject(this)

        // Load styled attributes
        attrs?.run {
            context.obtainStyledAttributes(attrs, R.styleable.DidomiToggle).apply {
                if (hasValue(R.styleable.DidomiToggle_didomi_enabled)) {
                    isEnabled = getBoolean(R.styleable.DidomiToggle_didomi_enabled, true)
                }
                if (hasValue(R.styleable.DidomiToggle_didomi_has_middle_state)) {
                    hasMiddleState = getBoolean(R.styleable.DidomiToggle_didomi_has_middle_state, true)
                }
                if (hasValue(R.styleable.DidomiToggle_didomi_state)) {
                    // The attribute is read as an ordinal: 0 gives DISABLED, 1 ENABLED, 2 UNKNOWN,
                    // and any other value throws ArrayIndexOutOfBoundsException.
                    state = ToggleState.values()[getInt(R.styleable.DidomiToggle_didomi_state, 0)]
                }

                // Returns the TypedArray, so no read may follow.
                recycle()
            }
        }
    }

    enum class ToggleState(@ColorRes val colorRes: Int, @DrawableRes val iconRes: Int = 0) {
        DISABLED(R.color.didomi_toggle_disabled, R.drawable.didomi_ic_toggle_cross),
        ENABLED(R.color.didomi_toggle_enabled, R.drawable.didomi_ic_toggle_check),
        UNKNOWN(R.color.didomi_toggle_unknown);

        /**
         * With a middle state the cycle is DISABLED, UNKNOWN, ENABLED, DISABLED; without it
         * DISABLED and ENABLED alternate, and UNKNOWN always leads to ENABLED.
         */
        fun getNextState(hasMiddleState: Boolean): ToggleState {
            return when (this) {
                DISABLED -> if (hasMiddleState) UNKNOWN else ENABLED
                ENABLED -> DISABLED
                UNKNOWN -> ENABLED
            }
        }
    }

    interface StateListener {
        fun onStateChanged(toggle: DidomiToggle, state: ToggleState)
    }

    private fun updateAppearance() {
        // Copies the thumb's params so size and margins stay and only gravity moves it;
        // reassigning them applies the change.
        val layoutParams = FrameLayout.LayoutParams(binding.thumb.layoutParams)
        layoutParams.gravity = when (state) {
            ToggleState.ENABLED -> Gravity.END or Gravity.CENTER_VERTICAL
            ToggleState.DISABLED -> Gravity.START or Gravity.CENTER_VERTICAL
            ToggleState.UNKNOWN -> Gravity.CENTER
        }
        binding.thumb.layoutParams = layoutParams
        binding.thumb.run {
            ViewCompat.setBackgroundTintList(
                this,
                ColorStateList.valueOf(
                    ContextCompat.getColor(context, state.colorRes)
                )
            )
            // UNKNOWN carries icon id 0, so the centred thumb shows no icon.
            setImageResource(state.iconRes)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Update border
        binding.track.background = GradientDrawable().apply {
            // Set corners
            cornerRadius = 180 * resources.displayMetrics.density

            // Set background color
            setColor(
                ContextCompat.getColor(
                    context,
                    if (themeProvider.hasNoColor()) R.color.didomi_dark_divider else R.color.didomi_light_divider
                )
            )
        }

        // Update appearance
        if (!hasMiddleState && state == ToggleState.UNKNOWN) {
            // Without a middle state UNKNOWN is not allowed, so it falls to DISABLED through the
            // setter, which repaints and notifies; the other branch only repaints.
            state = ToggleState.DISABLED
        } else {
            updateAppearance()
        }

        // Animations can now be executed
        animate = true

        // Each tap advances one step of getNextState.
        setOnClickListener {
            toggleState()
        }
    }

    /**
     * Toggle the state of the view
     */
    fun toggleState() {
        state = state.getNextState(hasMiddleState)
        updateAppearance()
    }

    /**
     * Accessibility services announce the view as a Switch.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Switch::class.java.name
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled toggle is drawn at 60% opacity.
        alpha = if (enabled) 1f else 0.6f
    }

    fun setCallback(callback: StateListener?) {
        this.callback = callback
    }
}
