/*
 * Enables or disables a view and all its descendants, and can add a fade with an elevation change.
 * setEnabledWithFade starts any fade first and then always calls setEnabledRecursive, so the
 * enabled state changes at once while the fade plays.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

object ViewStateHelper {

    /**
     * Recursion goes depth first into every ViewGroup child. A RecyclerView also has its layout
     * frozen while disabled and unfrozen when enabled.
     */
    fun setEnabledRecursive(view: View, isEnabled: Boolean) {
        view.isEnabled = isEnabled
        if (view is RecyclerView) {
            view.isLayoutFrozen = !isEnabled
        }

        if (view is ViewGroup) {
            view.children.forEach { child ->
                setEnabledRecursive(child, isEnabled)
            }
        }
    }

    fun setEnabledWithFade(view: View, isEnabled: Boolean, nestedScroll: Boolean) {
        if (nestedScroll) {
            if (isEnabled) {
                // Elevation is restored at once, before the fade in. The restore passed to
                // runFadeAnimation never runs, because the end listener acts only when disabling.
                ElevationRestore(view).invoke()
                runFadeAnimation(view, FadeInAnimation(), true, ElevationRestore(view))
            } else {
                // Here the elevation drops to zero only when the fade out ends.
                runFadeAnimation(view, FadeOutAnimation(), false, ElevationReset(view))
            }
        }

        setEnabledRecursive(view, isEnabled)
    }

    // Skips starting the animation when one of the same kind is already attached
    fun runFadeAnimation(view: View, animation: AlphaAnimation, isEnabled: Boolean, callable: () -> Unit) {
        // Comparing classes lets a fade out replace a running fade in and the reverse.
        if (view.animation == null || view.animation.javaClass != animation.javaClass) {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // The callable runs only when disabling; when enabling, the end of the
                    // animation triggers nothing.
                    if (!isEnabled) {
                        callable.invoke()
                    }
                }
            })
            view.startAnimation(animation)
        }
    }
}
