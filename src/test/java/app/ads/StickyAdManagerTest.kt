package app.ads

import androidx.appcompat.view.ContextThemeWrapper
import com.nordetor.ads.StickyAdView
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StickyAdManagerTest {

    @Test
    fun stickyBannerTakesItsUnitFromTheScreenPathWithHomeAsPortada() {
        val view = StickyAdView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)

        StickyAdManager.loadStickyAd(view, "/0000000/example_app/android/home/directo")

        assertEquals("/portada/directo", view.adUnitKey)
        assertEquals(linkedMapOf("pos" to "sticky", "u_pos" to "no_s_sticky"), view.adParams)
        assertEquals(listOf("YOUR_APS_STICKY_SLOT_UUID", ""), view.adSizeConfigs.map { it.slotId })
    }
}
