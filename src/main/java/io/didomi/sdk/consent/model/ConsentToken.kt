/*
 * Holds mutable consent state: creation and update dates, an optional last sync date and user ID,
 * and eight maps keyed by string ID. The maps split purposes and vendors into enabled and disabled
 * sets, each with a plain and a legitimate variant. The maps start empty and can be changed in
 * place, while tcfVersion starts at 1.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import java.util.Date

@Keep
internal data class ConsentToken(
        val created: Date,
        var updated: Date,
        var lastSyncDate: Date? = null,
        var lastSyncedUserId: String? = null,

        val enabledPurposes: MutableMap<String, Purpose> = mutableMapOf(),
        val disabledPurposes: MutableMap<String, Purpose> = mutableMapOf(),
        val enabledLegitimatePurposes: MutableMap<String, Purpose> = mutableMapOf(),
        val disabledLegitimatePurposes: MutableMap<String, Purpose> = mutableMapOf(),
        val enabledVendors: MutableMap<String, Vendor> = mutableMapOf(),
        val disabledVendors: MutableMap<String, Vendor> = mutableMapOf(),
        val enabledLegitimateVendors: MutableMap<String, Vendor> = mutableMapOf(),
        val disabledLegitimateVendors: MutableMap<String, Vendor> = mutableMapOf(),
        var tcfVersion: Int = 1
) {
    /**
     * Passing one date sets both created and updated to it, so a new token has no later update.
     */
    constructor(date: Date) : this(date, date)
}
