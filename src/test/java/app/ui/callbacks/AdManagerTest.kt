package app.ui.callbacks

import ads.AdSizeConfig
import android.content.Context
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import start.fromPlayingHome
import start.touchMenu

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
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun eachTabAsksForItsInterstitialAsTheFrequencyRuleAllows() = fromPlayingHome { home ->
        // As a user's start leaves it: the first country, whose ad settings give each section's unit, and its station
        // playing under the mini player.
        // The live tab asked first, within the start delay: nothing is loaded.
        assertEquals(emptyList<String>(), InterstitialStandIn.asked)

        Thread.sleep(1100)
        touchMenu(home, R.id.music_graph)
        assertEquals(R.id.musicFragment, home.navController.currentDestination?.id)
        // The music tab asks once, under the app's unit path (the seed's section paths add nothing after their
        // fourth part); the ad served is shown, and the next ask falls within the interval.
        assertTrue(InterstitialStandIn.asked.single().startsWith(AdManager.baseUrl))
        touchMenu(home, R.id.podcast_graph)
        assertEquals(R.id.PodcastFragment, home.navController.currentDestination?.id)
        assertEquals(1, InterstitialStandIn.asked.size)

        // Back shows the live tab again, and the bottom navigation marks it.
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.live_graph, home.binding.menuView.selectedItemId)
    }
}
