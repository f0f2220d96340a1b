/*
 * Holds the Google settings, here only an optional additional-consent block.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep

import pg.b_2

@Keep
data class GoogleConfig(
    @field:b_2("additionalConsent") val additionalConsent: AdditionalConsent?
)
