package app.player.listeners

import app.ads.triton.FetchTapOnDemandSuspend
import app.ads.triton.TapOnDemandApi
import app.ads.triton.ValueSubscriber
import org.koin.java.KoinJavaComponent

/**
 * Once the ad has played, each impression URL that came with it is requested through the on-demand
 * ad API, one after the other; the answers are not used.
 */
suspend fun onAdCompleted(controller: PlaybackController) {
    val subscriber = ValueSubscriber(KoinJavaComponent.get<TapOnDemandApi>(TapOnDemandApi::class.java))
    controller.pendingVendors.forEach { subscriber.valueHolder.execute(FetchTapOnDemandSuspend(subscriber, it)) }
}
