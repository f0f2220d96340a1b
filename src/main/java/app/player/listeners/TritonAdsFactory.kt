/*
 * Each invocation builds a new TritonAdsLoader for the controller's app context, with the
 * controller as its listener.
 */
package app.player.listeners

import app.ads.triton.TritonAdsLoader

class TritonAdsFactory constructor(private val player: PlaybackController) : () -> TritonAdsLoader {
    override fun invoke(): TritonAdsLoader {
        return TritonAdsLoader(player.appContext).apply {
            listener = player
        }
    }
}
