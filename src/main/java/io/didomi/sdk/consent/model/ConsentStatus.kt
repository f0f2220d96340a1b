/*
 * Three states, so UNKNOWN stays distinct from both ENABLE and DISABLE.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep

@Keep
enum class ConsentStatus {
    ENABLE,
    DISABLE,
    UNKNOWN
}
