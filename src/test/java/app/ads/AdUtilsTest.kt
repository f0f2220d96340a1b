package app.ads

import androidx.appcompat.view.ContextThemeWrapper
import com.nordetor.ads.RobapaginasAdView
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** MPU rows of the feeds: the ad unit is cut to the screen path and the row's order goes into the targeting. */
@RunWith(RobolectricTestRunner::class)
class AdUtilsTest {

    @Test
    fun mpuTakesItsUnitFromTheScreenPathAndItsPositionFromTheLoadOrder() {
        val view = RobapaginasAdView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)

        AdUtils.loadRobapaginasAd(view, "/0000000/example_app/android/musica", 2)

        assertEquals("/musica", view.adUnitKey)
        assertEquals(2, view.adSlot)
        assertEquals("mpu2", view.adParams["pos"])
        assertEquals("no_s_mpu2", view.adParams["u_pos"])
        assertEquals(listOf("YOUR_APS_MPU_SLOT_UUID", ""), view.adSizeConfigs.map { it.slotId })
    }
}
