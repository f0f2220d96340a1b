/*
 * Checks how the sticky banner's ad unit key is worked out. In the first test it is cut from a
 * full ad-unit path, with the home segment renamed. In the second the home screen takes it from
 * the stored station's sticky unit, and the banner's targeting and slot configs are checked too.
 */
package app.ads

import android.content.SharedPreferences
import android.os.Looper
import androidx.appcompat.view.ContextThemeWrapper
import app.media2.bindPlayerSession
import com.nordetor.ads.StickyAdView
import com.nordetor.radio.presentation.home.HomeActivity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickyAdManagerTest {

    @Test
    fun stickyBannerTakesItsUnitFromTheScreenPathWithHomeAsPortada() {
        val view = StickyAdView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)

        // The leading account and app segments are dropped and "home" becomes "portada", so
        // /0000000/example_app/android/home/directo gives /portada/directo.
        StickyAdManager.loadStickyAd(view, "/0000000/example_app/android/home/directo")

        assertEquals("/portada/directo", view.adUnitKey)
    }

    @Test
    fun homeAsksForTheStationsStickyUnit() {
        bindPlayerSession()
        // The country and station the onboarding stored; the seeded station's sticky unit is
        // /0000000/example_app/android/madrid/sticky.
        GlobalContext.get().get<SharedPreferences>(named("preferences")).edit()
            .putString("countryPosition", "0").putString("stationPosition", "0").commit()
        // The onboarding choices stored above must be in place before HomeActivity is set up,
        // since the test expects the key to come from the first station.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val view = home.findViewById<StickyAdView>(R.id.stickyAdView)!!
        // The key arrives asynchronously, so the main looper is idled and the thread sleeps 10 ms,
        // up to 100 times (about a second). If the key never appears, the next assertion fails.
        repeat(100) { if (view.adUnitKey == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

        assertEquals("/madrid/sticky", view.adUnitKey)
        // Map equality ignores entry order, so this checks the two targeting entries and nothing
        // else.
        assertEquals(linkedMapOf("pos" to "sticky", "u_pos" to "no_s_sticky"), view.adParams)
        assertEquals(listOf("YOUR_APS_STICKY_SLOT_UUID", ""), view.adSizeConfigs.map { it.slotId })
        // The banner's ad view asks for the app's base unit followed by the key.
        assertEquals(app.ui.callbacks.AdManager.baseUrl + "/madrid/sticky", view.getConfigAdView().adUnitId)
    }
}
