// Stand-in for Amazon Publisher Services (APS/DTB) DTBAdUtil: turns a bid response into a
// Google Ad Manager request builder carrying the bid's targeting keys.
package com.amazon.device.ads

import com.google.android.gms.ads.doubleclick.PublisherAdRequest

object DTBAdUtil {
    @JvmStatic
    fun createPublisherAdRequestBuilder(response: DTBAdResponse): PublisherAdRequest.Builder {
        val builder = PublisherAdRequest.Builder()
        response.targeting.forEach { (key, values) -> builder.addCustomTargeting(key, values) }
        return builder
    }
}
