/*
 * Holds sync settings whose constructor defaults leave sync disabled and set the timeout to 3,000
 * and the frequency to 86,400, the companion constants.
 */
package io.didomi.sdk.config.app

import androidx.annotation.Keep
import pg.b_2

@Keep
data class SyncConfiguration(
    @b_2("enabled")
    val enabled: Boolean = false,
    @b_2("timeout")
    val timeout: Int = DEFAULT_TIMEOUT,
    @b_2("frequency")
    val frequency: Int = DEFAULT_FREQUENCY
) {
    companion object {
        const val DEFAULT_TIMEOUT = 3_000
        const val DEFAULT_FREQUENCY = 86_400
    }
}
