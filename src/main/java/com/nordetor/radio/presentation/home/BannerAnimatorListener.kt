/*
 * Animator listener that reacts only to an animation's end, by asking the given SyncBannerView to
 * show its sync banner with an empty Bundle; start, repeat and cancel do nothing.
 */
package com.nordetor.radio.presentation.home

import android.animation.Animator
import android.os.Bundle

import com.brivalor.ads.SyncBannerView

class BannerAnimatorListener(private val banner: SyncBannerView) :  Animator.AnimatorListener{
    override fun onAnimationEnd(animation: Animator) {
        val bundle = Bundle()
        banner.showSyncBanner(bundle)
    }
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
