/*
 * Holds two nullable collections of string IDs: one enabled, one disabled.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep
import pg.b_2

@Keep
data class ConsentChoices(
        @b_2("enabled") val enabled: Collection<String>?,
        @b_2("disabled") val disabled: Collection<String>?
)
