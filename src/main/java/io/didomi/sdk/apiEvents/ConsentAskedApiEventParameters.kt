/*
 * Carries the consent and legitimate-interest purpose and vendor id sets, plus a position string,
 * as the parameters of a consent-asked event.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.ApiEventParameters

import pg.b_2

/**
 * Every field defaults to empty, so a caller can leave any of them out.
 */
@Keep
internal data class ConsentAskedApiEventParameters(
    @b_2("purposes")
    val purposeIds: Set<String> = emptySet(),
    @b_2("purposes_li")
    val legIntPurposeIds: Set<String> = emptySet(),
    @b_2("vendors")
    val vendorIds: Set<String> = emptySet(),
    @b_2("vendors_li")
    val vendorLegIntIds: Set<String> = emptySet(),
    @b_2("position")
    val position: String = ""
) : ApiEventParameters
