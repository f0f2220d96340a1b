/*
 * Carries created and updated strings plus four non-null ConsentChoices, covering purposes and
 * vendors, each in a plain and an li form.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import io.didomi.sdk.consent.model.ConsentChoices
import pg.b_2

/**
 * Some tag keys differ from the property names, for example consentPurposes uses purposes and
 * liVendors uses vendors_li.
 */
@Keep
data class RequestToken(
    @field:b_2("created") val created: String,
    @field:b_2("updated") val updated: String,
    @field:b_2("purposes") val consentPurposes: ConsentChoices,
    @field:b_2("purposes_li") val liPurposes: ConsentChoices,
    @field:b_2("vendors") val consentVendors: ConsentChoices,
    @field:b_2("vendors_li") val liVendors: ConsentChoices
)
