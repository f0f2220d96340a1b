/*
 * Shows a dismissible sticky ad inside a custom ConstraintLayout. The constructor inflates
 * sticky_ad_view, reads one ad size from the XML attributes, pins the close button to the right
 * corner and wires it to hide the inflated root. getConfigAdView then creates a PublisherAdView
 * from adSizeConfigs and adUnitKey and puts it in the container. Its listener hides or shows that
 * same root, so its second callback can make a closed banner visible again.
 */
package com.nordetor.ads

import ads.AdSizeConfig
import com.google.android.gms.ads.AdSize
import app.ui.callbacks.AdManager
import app.ui.callbacks.PairedCallbacks
import com.google.android.gms.ads.doubleclick.PublisherAdView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.prisaradio.replicapp.loscuarenta.databinding.StickyAdViewBinding
import com.prisaradio.replicapp.loscuarenta.R

class StickyAdView : ConstraintLayout {

    private val binding: StickyAdViewBinding

    var adUnitKey: String? = null
    var adParams: LinkedHashMap<String, String> = LinkedHashMap()
    val adSizeConfigs: ArrayList<AdSizeConfig> = ArrayList()

    constructor(context: Context, set: AttributeSet?) : this(context, set, DEFAULT_FLAGS)

    fun getConfigAdView(): PublisherAdView {
        val adView = PublisherAdView(binding.root.context)
        // When no attributes were given, adSizeConfigs is empty and spreads to no sizes at all.
        adView.setAdSizes(*adSizeConfigs.map { AdSize(it.width, it.height) }.toTypedArray())
        val key = adUnitKey?.let {
            AdManager.baseUrl + it
        } ?: AdManager.baseUrl
        adView.setAdUnitId(key)

        with(binding.adContainer) {
            removeAllViews()
            addView(adView)
        }
        adView.setAdListener(
            PairedCallbacks(
                {
                    binding.root.visibility = View.GONE
                },
                {
                    binding.root.visibility = View.VISIBLE
                }
            )
        )

        adView.isSoundEffectsEnabled = false

        return adView
    }



    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        val inflater = LayoutInflater.from(context)
        val viewLocal = inflater.inflate(R.layout.sticky_ad_view, this, false)
        addView(viewLocal)

        binding = StickyAdViewBinding.bind(viewLocal)
        // The close button is read from binding, so this must follow the bind call above.
        val closeBtn = binding.closeButtonAdsLayout
        if (set != null) {
            val typedArray = context.obtainStyledAttributes(set, R.styleable.StickyAdView, 0, 0)
            val key = typedArray.getString(0)
            val width = typedArray.getInt(2, 0)
            val height = typedArray.getInt(1, 0)

            adSizeConfigs.clear()
            adSizeConfigs.add(AdSizeConfig(key, width, height))

            typedArray.recycle()
        }

        // This is always called with true here, so the close button is tied to the parent's end
        // edge and gets the right-corner background.
        setRightCloseIcon(true)

        // clicks
        closeBtn.setOnClickListener {
            // This hides only the inflated child, not this view itself, and the second listener
            // callback in getConfigAdView sets it back to VISIBLE.
            binding.root.visibility = View.GONE
        }
    }

    private fun setRightCloseIcon(isRight: Boolean) {
        val constraintLayout = binding.root
        val set = ConstraintSet()
        // Cloning copies the root's current constraints, so only the two close-button edges change
        // when the set is applied.
        set.clone(constraintLayout)
        // With isRight true, the end edge is linked to the parent's end and the start link is
        // cleared; false mirrors this on the start side.
        set.connect(
            binding.closeButtonAdsLayout.id,
            ConstraintSet.END,
            if (isRight) ConstraintSet.PARENT_ID else ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        set.connect(
            binding.closeButtonAdsLayout.id,
            ConstraintSet.START,
            if (isRight) ConstraintSet.UNSET else ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )
        set.applyTo(constraintLayout)

        val background  = if (isRight) {
            getContext().getDrawable(R.drawable.right_corner_background_sticky_ads)
        } else {
            getContext().getDrawable(R.drawable.left_corner_background_sticky_ads)
        }
        binding.closeButtonAdsLayout.background = background
    }


    companion object {
        /**
         * Passed as defStyle by the two-argument constructor.
         */
        const val DEFAULT_FLAGS = 0
    }

}
