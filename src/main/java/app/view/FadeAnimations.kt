package app.view

import android.view.animation.AlphaAnimation

/**
 * The fades ViewStateHelper.setEnabledWithFade runs: an enabled view comes back to full alpha, a
 * disabled one is dimmed; each keeps its end alpha.
 */
class FadeInAnimation : AlphaAnimation(0.5f, 1f) {
    init {
        duration = 300L
        fillAfter = true
    }
}

class FadeOutAnimation : AlphaAnimation(1f, 0.5f) {
    init {
        duration = 300L
        fillAfter = true
    }
}
