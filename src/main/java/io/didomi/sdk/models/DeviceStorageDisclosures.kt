/*
 * Wraps a nullable list of disclosures; getDisclosuresList hands out a copy and isValid checks
 * each entry.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep

import pg.b_2

@Keep
data class DeviceStorageDisclosures(
    @field:b_2("disclosures") private val internalDisclosures: List<DeviceStorageDisclosure>?
) {

    fun getDisclosuresList(): List<DeviceStorageDisclosure>? {
        return internalDisclosures?.toMutableList()
    }

    fun isValid(): Boolean {
        // A null list or an empty list counts as valid.
        return getDisclosuresList()?.all { it.isValid() } ?: true
    }
}
