/*
 * Fades a view in or out using the fade_in or fade_out animation resource, with the duration
 * multiplied by animationScale(context). Each function first cancels any running animation and
 * returns at once, without calling onEnd, if the view is already in its target state.
 */
package io.didomi.sdk.common.extension

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import io.didomi.sdk.R

internal fun View.fadeIn(
    duration: Long,
    onEnd: (() -> Unit)? = null
) {
    // This runs before the visibility check, so even an early return cancels an animation in
    // progress.
    clearAnimation()
    if (visibility == View.VISIBLE) {
        // Nothing to do
        return
    }
    AnimationUtils.loadAnimation(context, R.anim.fade_in).let { animation ->
        animation.duration = (animationScale(context) * duration).toLong()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {
                // The view is made visible when the animation starts, not when fadeIn is called.
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                onEnd?.invoke()
            }

        })
        startAnimation(animation)
    }
}

internal fun View.fadeOut(
        duration: Long,
        @Suppress("SameParameterValue") visibility: Int = View.GONE,
        onEnd: (() -> Unit)? = null
) {
    clearAnimation()
    // The parameter named visibility hides the view's property, so this.visibility is needed to
    // read the view's own state.
    if (this.visibility != View.VISIBLE) {
        // Nothing to do
        return
    }
    AnimationUtils.loadAnimation(context, R.anim.fade_out).let { animation ->
        animation.duration = (animationScale(context) * duration).toLong()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The requested hidden state is applied only after the fade ends, so the view
                // stays visible while it fades.
                this@fadeOut.visibility = visibility
                onEnd?.invoke()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        startAnimation(animation)
    }
}
