/*
 * Holds a user's consent state for serialization, writing each field under the JSON key named in
 * its JsonField annotation; issuer defaults to didomi.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.consent.model.ConsentChoices

import serialization.JsonField

/**
 * Purposes and vendors each carry two ConsentChoices, one for consent and one for legitimate
 * interest (the _li keys); created and updated may be null.
 */
@Keep
data class Token(
    @field:JsonField("user_id") val userId: String,
    @field:JsonField("user_id_type") val userIdType: String,
    @field:JsonField("created") val created: String?,
    @field:JsonField("updated") val updated: String?,
    @field:JsonField("issuer") val issuer: String = "didomi",
    @field:JsonField("purposes") val purposes: ConsentChoices,
    @field:JsonField("purposes_li") val legitimatePurposes: ConsentChoices,
    @field:JsonField("vendors") val vendors: ConsentChoices,
    @field:JsonField("vendors_li") val vendorsLegInt: ConsentChoices,
)
