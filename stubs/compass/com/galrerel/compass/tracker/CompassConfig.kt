// Stand-in for the Compass analytics SDK (see CompassTracking.kt): its page technologies and clock.
package com.galrerel.compass.tracker

object CompassConfig {
    /** The SDK's own page technologies; custom ones are greater than 100. */
    val PAGE_TECHNOLOGIES: Set<Int> = setOf(1, 2, 3, 4)

    fun timestamp(): Long = System.currentTimeMillis()
}
