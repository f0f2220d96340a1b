package app.ui.callbacks

import ads.AdSizeConfig
import android.content.Context
import android.os.Looper
import app.di2.AppKoinForTests
import app.feed.PreferencesManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.nordetor.radio.presentation.home.HomeActivity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AdManagerTest.InterstitialStandIn::class],
    instrumentedPackages = ["com.google.android.gms.ads.doubleclick"])
class AdManagerTest {

    /** The ad server for interstitials: keeps each unit asked for and serves an ad for it. */
    @Implements(PublisherInterstitialAd::class)
    class InterstitialStandIn {
        private var unit = ""
        private var listener: AdListener? = null

        @Implementation
        fun __constructor__(context: Context) = Unit

        @Implementation
        fun setAdUnitId(adUnitId: String) { unit = adUnitId }

        @Implementation
        fun setAdListener(adListener: AdListener) { listener = adListener }

        @Implementation
        fun loadAd(request: PublisherAdRequest) {
            asked += unit
            listener?.onAdLoaded()
        }

        @Implementation
        fun show() = Unit

        companion object {
            val asked = mutableListOf<String>()
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sizesWithoutASlotIdSkipTheBidAndFallBackAtOnce() {
        var fallbacks = 0
        var bids = 0

        AdManager.requestDtbAds(
            arrayListOf(AdSizeConfig("", 320, 100), AdSizeConfig(null, 300, 250)),
            { bids++ },
            { fallbacks++ }
        )

        assertEquals(1, fallbacks)
        assertEquals(0, bids)
    }

    @Test
    fun eachTabAsksForItsInterstitialAsTheFrequencyRuleAllows() {
        // As the onboarding leaves it: the first country, whose ad settings give each section's unit.
        AppKoinForTests.start().get<PreferencesManager>().preferences.editor.putString("countryPosition", "0").commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        idle()
        // The live tab asked first, within the start delay: nothing is loaded.
        assertEquals(emptyList<String>(), InterstitialStandIn.asked)

        Thread.sleep(1100)
        home.binding.menuView.selectedItemId = R.id.music_graph
        idle()
        // The music tab asks once, under the app's unit path (the seed's section paths add nothing after their
        // fourth part); the ad served is shown, and the next ask falls within the interval.
        assertTrue(InterstitialStandIn.asked.single().startsWith(AdManager.baseUrl))
        home.binding.menuView.selectedItemId = R.id.podcast_graph
        idle()
        assertEquals(1, InterstitialStandIn.asked.size)

        // Back shows the live tab again, and the bottom navigation marks it.
        home.onBackPressed()
        idle()
        assertEquals(R.id.live_graph, home.binding.menuView.selectedItemId)
    }
}
