package app.ui.callbacks

import ads.AdSizeConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class AdManagerTest {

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
}
