/*
 * Hosts one banner ad inside a custom ConstraintLayout. The constructor inflates banner_ad_view as
 * its only child and turns the XML attributes into a single size entry. Later, getConfigAdView
 * builds a PublisherAdView from that size list and adUnitKey, swaps it into the container, and
 * shows or hides the inflated root through the listener callbacks.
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
import com.prisaradio.replicapp.loscuarenta.databinding.BannerAdViewBinding
import com.prisaradio.replicapp.loscuarenta.R

class RobapaginasAdView : ConstraintLayout {

    private val binding: BannerAdViewBinding

    var adUnitKey: String? = null
    var adLabel: String? = null
    var adSlot: Int = 0
    var adParams: LinkedHashMap<String, String> = LinkedHashMap()
    val adSizeConfigs: ArrayList<AdSizeConfig> = ArrayList()
    var adView: PublisherAdView? = null

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false and then added by hand, so the returned
        // view is the layout root itself, which binding then wraps.
        val viewLocal = inflater.inflate(R.layout.banner_ad_view, this, false)
        addView(viewLocal)

        binding = BannerAdViewBinding.bind(viewLocal)
        if (set != null) {
            val typedArray = context.obtainStyledAttributes(set, R.styleable.RobapaginasAdView, 0, 0)
            val key = typedArray.getString(0)
            val width = typedArray.getInt(2, 0)
            val height = typedArray.getInt(1, 0)
            typedArray.getBoolean(3, false)

            // Any earlier entry is dropped so the attributes yield exactly one size, and a missing
            // width or height attribute becomes 0.
            adSizeConfigs.clear()
            adSizeConfigs.add(AdSizeConfig(key, width, height))

            typedArray.recycle()
        }

    }

    fun getConfigAdView(): PublisherAdView {
        val adView = PublisherAdView(binding.root.context)
        adView.setAdSizes(*adSizeConfigs.map { AdSize(it.width, it.height) }.toTypedArray())
        // The two parts are joined with no separator: a key of "home" gives baseUrl followed
        // directly by "home", and a null key leaves just baseUrl.
        val key = adUnitKey?.let {
            AdManager.baseUrl + it
        } ?: AdManager.baseUrl
        adView.setAdUnitId(key)

        with(binding.adContainer) {
            // Each call creates a fresh ad view, so clearing the container first keeps only the
            // newest one.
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

}
