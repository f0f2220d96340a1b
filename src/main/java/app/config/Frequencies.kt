package app.config

/**
 * How often the interstitial gate (app.ads.AdManager) may show an ad: the delay after start-up
 * before the first one, and the interval between two.
 */
class Frequencies(
    val startDelaySeconds: Int,
    val intervalSeconds: Long
)
