/*
 * Holds the parameters of a consent.given event: current and previous status for purposes and
 * vendors, each split into consent and legitimate-interest sets, plus an optional action; each
 * field is tagged with b_2 and a snake_case key.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.ApiEventParameters

import pg.b_2

/**
 * Every field has a default, so a caller may pass only some of them; unset status fields become
 * empty ConsentStatus objects, not null.
 */
@Keep
data class ConsentGivenApiEventParameters(
    @b_2("purposes")
    val purposes: ConsentStatus = ConsentStatus(),
    @b_2("purposes_li")
    val legitimatePurposes: ConsentStatus = ConsentStatus(),
    @b_2("previous_purposes")
    val previousPurposes: ConsentStatus = ConsentStatus(),
    @b_2("previous_purposes_li")
    val previousLegitimatePurposes: ConsentStatus = ConsentStatus(),
    @b_2("vendors")
    val vendors: ConsentStatus = ConsentStatus(),
    @b_2("vendors_li")
    val vendorsLegInt: ConsentStatus = ConsentStatus(),
    @b_2("previous_vendors")
    val previousVendors: ConsentStatus = ConsentStatus(),
    @b_2("previous_vendors_li")
    val previousVendorsLegInt: ConsentStatus = ConsentStatus(),
    @b_2("action")
    val action: String? = null
) : ApiEventParameters {
    /**
     * Both ID collections default to empty lists, so an unfilled status still has two non-null
     * collections.
     */
    @Keep
    data class ConsentStatus(
        @b_2("disabled")
        val disabled: Collection<String> = emptyList(),
        @b_2("enabled")
        val enabled: Collection<String> = emptyList()
    )
}
