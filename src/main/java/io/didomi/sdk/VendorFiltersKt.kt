package io.didomi.sdk

import io.didomi.sdk.models.DeviceStorageDisclosures

/**
 * Returns the first [Vendor.Url] matching any of the given languages in order,
 * or null if none match.
 */
internal fun Vendor.findFirstUrlForLanguage(vararg languages: String): Vendor.Url? {
    // Language order wins over URL order, and the sequence stops at the first language with a
    // match. Gives null when no languages are passed or urls is null.
    return languages.asSequence().mapNotNull { lang ->
        urls?.firstOrNull { it.langId == lang }
    }.firstOrNull()
}

/**
 * Resolves a Didomi vendor against the IAB vendor map through its `iab2` namespace.
 * Returns the matching IAB [Vendor], or null when there is none. When an `iab2` id is set
 * but matches no IAB vendor, it is cleared.
 */
private fun Map<String, Vendor>.resolveIabVendor(didomiVendor: Vendor): Vendor? {
    val didomiNamespace = didomiVendor.namespaces ?: return null
    val iabId = didomiNamespace.iab2 ?: return null
    val iabVendor = findVendorByIdOrIab(iabId)
    // A hit must be an IAB vendor. A non-IAB vendor stored under that key does not count.
    if (iabVendor?.isIabVendor() == true) return iabVendor
    // No IAB vendor matches the iab2 id — clear it
    didomiNamespace.iab2 = null
    return null
}

/**
 * Gives this vendor the identity of [didomiVendor] (id, namespace, namespaces),
 * keeping its original id as `iabId`.
 */
internal fun Vendor.applyDidomiIdentity(didomiVendor: Vendor) {
    // This must run before id is overwritten, or the original id is lost.
    iabId = id
    id = didomiVendor.id
    namespace = didomiVendor.namespace
    namespaces = didomiVendor.namespaces
}

/**
 * Sets the device-storage disclosures on the vendor
 * and marks it as having complete device-storage disclosure data.
 */
internal fun Vendor.applyDeviceStorageDisclosures(disclosures: DeviceStorageDisclosures?) {
    // The flag is set even when disclosures is null.
    isDeviceStorageDisclosureComplete = true
    deviceStorageDisclosures = disclosures
}

/**
 * Retains only purpose IDs that exist in [availablePurposes].
 */
internal fun Vendor.retainAvailablePurposes(availablePurposes: Map<String, Purpose>) {
    // Only consent and legInt purposes are filtered. Special, essential, feature and special
    // feature IDs are kept as given.
    purposeIds = purposeIds.filter { availablePurposes.containsKey(it) }
    legIntPurposeIds = legIntPurposeIds.filter { availablePurposes.containsKey(it) }
}

/**
 * Checks if a vendor has any purpose, legInt purpose, special purpose, essential purpose, feature
 * or special feature IDs.
 */
internal fun Vendor.hasAnyPurposes(): Boolean {
    return purposeIds.isNotEmpty() ||
        legIntPurposeIds.isNotEmpty() ||
        specialPurposeIds.isNotEmpty() ||
        essentialPurposeIds.isNotEmpty() ||
        featureIds.isNotEmpty() ||
        specialFeatureIds.isNotEmpty()
}

/**
 * Checks if a vendor has a purpose with the given ID.
 */
internal fun Vendor.hasPurposeId(purposeId: String): Boolean {
    // Special purposes and features are not checked here.
    return purposeIds.contains(purposeId) ||
        legIntPurposeIds.contains(purposeId) ||
        essentialPurposeIds.contains(purposeId)
}

/**
 * Checks if a vendor exists in the collection by ID or IAB ID.
 */
internal fun Collection<Vendor>.containsVendorId(id: String): Boolean {
    return findVendorById(id) != null
}

/**
 * Checks if a vendor exists in the map by ID or IAB ID.
 */
internal fun Map<String, Vendor>.containsVendorIdInMap(id: String?): Boolean {
    return findVendorByIdOrIab(id) != null
}

/**
 * Merges Didomi vendors with the IAB vendors of this map.
 *
 * A Didomi vendor whose `namespaces.iab2` resolves to an IAB vendor (see [resolveIabVendor]) is
 * stored as that IAB vendor under the Didomi vendor's id; otherwise the Didomi vendor is kept,
 * with its purposes limited to [availablePurposes]. IAB vendors not matched by any Didomi vendor
 * are then added under their own keys.
 *
 * @param availablePurposes Available purposes used to filter out invalid purpose IDs
 * @param didomiVendors Didomi vendors to merge
 */
internal fun Map<String, Vendor>.mergeWithDidomiVendors(
    availablePurposes: Map<String, Purpose>,
    didomiVendors: Collection<Vendor>
): Map<String, Vendor> {
    // Collects the map keys that the second loop must skip.
    val matchedIabIds = mutableListOf<String>()
    val mergedVendors = mutableMapOf<String, Vendor>()

    // First: add Didomi vendors
    for (didomiVendor in didomiVendors) {
        val iabVendor = resolveIabVendor(didomiVendor)
        if (iabVendor != null) {
            // Read before applyDidomiIdentity changes the vendor's ids.
            val matchedIabId = iabVendor.iabId

            // The IAB vendor already has the Didomi vendor's id: only record its IAB id
            if (iabVendor.id == didomiVendor.id && matchedIabId != null) {
                matchedIabIds += matchedIabId
            } else {
                // Give the IAB vendor the Didomi identity
                matchedIabIds += iabVendor.id
                iabVendor.applyDidomiIdentity(didomiVendor)
            }
            mergedVendors[didomiVendor.id] = iabVendor
        } else {
            // No IAB vendor matched: keep the Didomi vendor with available purposes only
            didomiVendor.retainAvailablePurposes(availablePurposes)
            mergedVendors[didomiVendor.id] = didomiVendor
        }
    }

    // Second: add remaining vendors (IAB vendors not matched by any Didomi vendor)
    for ((id, vendor) in this) {
        // The second loop runs after the Didomi loop. An unmatched entry whose key equals a Didomi
        // id replaces that Didomi vendor.
        if (id !in matchedIabIds) {
            mergedVendors[id] = vendor
        }
    }

    return mergedVendors
}

/**
 * Finds the first vendor matching the given ID or IAB ID.
 */
internal fun Collection<Vendor>.findVendorById(id: String): Vendor? {
    return firstOrNull {
        // The first element matching either way wins, in collection iteration order.
        it.id == id || (it.isIabVendor() && it.iabId == id)
    }
}

/**
 * Finds a vendor matching the given ID or IAB ID in the map.
 *
 * Direct key lookup first, then a linear scan for an IAB vendor with that IAB ID.
 */
internal fun Map<String, Vendor>.findVendorByIdOrIab(id: String?): Vendor? {
    // A direct key hit takes precedence over any IAB-id match.
    return this[id] ?: values.firstOrNull {
        it.isIabVendor() && it.iabId == id
    }
}

/**
 * Checks if a vendor has no purpose or legitimate interest IDs but has essential purpose IDs.
 */
internal fun Vendor.hasNoPurposeIds(): Boolean {
    // True only when essential purposes exist while both consent and legInt sets are empty.
    return purposeIds.isEmpty() && legIntPurposeIds.isEmpty() && essentialPurposeIds.isNotEmpty()
}

/**
 * Checks if a vendor has a special feature with the given IAB purpose ID.
 */
internal fun Vendor.hasSpecialFeatureId(purposeIabId: String): Boolean {
    return specialFeatureIds.contains(purposeIabId)
}

/**
 * Checks if a vendor has no purpose, legitimate interest or essential purpose IDs at all.
 */
internal fun Vendor.hasNoConsentPurposes(): Boolean {
    return purposeIds.isEmpty() && legIntPurposeIds.isEmpty() && essentialPurposeIds.isEmpty()
}

/**
 * Checks if a vendor has any purpose IDs.
 */
private fun Vendor.hasPurposeIds(): Boolean {
    return purposeIds.isNotEmpty()
}

/**
 * Checks if a vendor has any legitimate interest purpose IDs.
 */
private fun Vendor.hasLegIntPurposeIds(): Boolean {
    return legIntPurposeIds.isNotEmpty()
}

/**
 * Checks if a vendor has no consent purposes but has legitimate interest purposes.
 */
internal fun Vendor.hasLegIntOnlyPurposes(): Boolean {
    // Essential purposes are ignored. A vendor with legInt and essential purposes but no consent
    // purposes returns true.
    return hasLegIntPurposeIds() && !hasPurposeIds()
}

/**
 * Checks if a vendor uses cookies or non-cookie access.
 */
internal fun Vendor.usesCookiesOrNonCookieAccess(): Boolean {
    // Only null is checked, so a cookieMaxAgeSeconds of zero still counts.
    return cookieMaxAgeSeconds != null || usesNonCookieAccess
}

/**
 * Checks if a vendor uses device storage — either via cookies/non-cookie access
 * or has a device-storage disclosure URL.
 */
internal fun Vendor.usesDeviceStorage(): Boolean {
    return usesCookiesOrNonCookieAccess() || deviceStorageDisclosureUrl != null
}

/**
 * Extension function to sort a collection of Vendors by name.
 */
internal fun Collection<Vendor>.sortedByName(): List<Vendor> {
    // The sort is stable, so names equal ignoring case keep their input order.
    return sortedWith { o1, o2 -> VendorNameComparator.compare(o1, o2) }
}
