/*
 * Opens the reels player from navigation arguments. onCreate first copies the ReelsList fields of
 * the ReelsVideosViewEntry into this activity's properties. Then, only on first creation, it
 * builds a ReelsFragment from those values and places it in layoutActivity. No view model is used:
 * getViewModel returns null. The activity passes no-op callbacks to the fragment.
 */
package com.nordetor.radio.presentation.views.players.video.reels

import analytics2.AnalyticsTracker as AnalyticsService

import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel

import com.nordetor.radio.R

import com.nordetor.radio.databinding.ReelsVideoActivityBinding

import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.commit
import androidx.navigation.navArgs

import navargs.ReelsVideosActivityArgs

import org.koin.android.ext.android.inject

import reelsplayer.ReelsFragment

class ReelsVideosActivity : BaseBindingActivity<android.os.Parcelable, Any?, ReelsVideoActivityBinding>() {

    /**
     * navArgs parses the launching intent's extras lazily, on first read in getViewEntryArgs.
     */
    private val entryArgLazy by navArgs<ReelsVideosActivityArgs>()

    /**
     * Set only in getViewEntryArgs; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reelsUrls: List<String>
    var reelInitialPosition: Int = 0
    lateinit var adUnit: String
    /**
     * The nullable ad settings are passed on to the fragment as they are, null included.
     */
    var firstAdPosition: Int? = null
    var adIntervalNumber: Int? = null
    var maxAdNumber: Int? = null

    /**
     * With LazyThreadSafetyMode.NONE the first access is not synchronized, so it must come from a
     * single thread.
     */
    private val analytics by inject<AnalyticsService>(mode = LazyThreadSafetyMode.NONE)

    /**
     * Each callback returns an empty lambda, so next and previous events do nothing here.
     */
    private val reelEventCallbacks = object : ReelEventCallbacks {
        override fun onNext(): () -> Unit = {
        }

        override fun onPrevious(): () -> Unit = {
        }
    }

    override fun createBindingInflater(): (LayoutInflater) -> ReelsVideoActivityBinding =
        ReelsVideoActivityBinding::inflate

    override fun getViewModel(): BaseViewModel<android.os.Parcelable, Any?>? =
        null

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        // This must run before the fragment is built, because the fragment reads the lateinit
        // reelsUrls and adUnit.
        getViewEntryArgs()
        // After recreation the fragment manager restores the earlier ReelsFragment, so a new one
        // is built only when there is no saved state.
        if (instance == null) {
            supportFragmentManager.commit {
                val fragment = ReelsFragment().apply {
                    this.reels = reelsUrls
                    this.reelInitialPosition = this@ReelsVideosActivity.reelInitialPosition
                    this.adUnit = this@ReelsVideosActivity.adUnit
                    this.firstAdPosition = this@ReelsVideosActivity.firstAdPosition
                    this.adIntervalNumber = this@ReelsVideosActivity.adIntervalNumber
                    this.maxAdNumber = this@ReelsVideosActivity.maxAdNumber
                    this.eventCallbacks = reelEventCallbacks
                }
                // replace removes any fragment already in layoutActivity before adding this one.
                replace(R.id.layoutActivity, fragment)
            }
        }
    }

    private fun getViewEntryArgs() {
        when (val viewEntry = entryArgLazy.entryArg) {
            is ReelsVideosViewEntry.ReelsList -> {
                reelsUrls = viewEntry.reelsUrls
                reelInitialPosition = viewEntry.reelInitialPosition
                adUnit = viewEntry.adUnit
                firstAdPosition = viewEntry.firstAdPosition
                adIntervalNumber = viewEntry.adIntervalNumber
                maxAdNumber = viewEntry.maxAdNumber
            }
        }
    }
}
