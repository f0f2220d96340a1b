/*
 * Uses the same four choice keys as RequestToken, but every field is nullable and defaults to
 * null.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import io.didomi.sdk.consent.model.ConsentChoices
import pg.b_2

/**
 * A set absent at construction stays null, so check each one before use.
 */
@Keep
data class ResponseConsents(
    @field:b_2("purposes") val consentPurposes: ConsentChoices? = null,
    @field:b_2("purposes_li") val liPurposes: ConsentChoices? = null,
    @field:b_2("vendors") val consentVendors: ConsentChoices? = null,
    @field:b_2("vendors_li") val liVendors: ConsentChoices? = null
)
