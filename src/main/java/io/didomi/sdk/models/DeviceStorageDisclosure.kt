/*
 * Holds one device storage disclosure whose fields may all be null.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep

import pg.b_2

@Keep
data class DeviceStorageDisclosure(

    @field:b_2("identifier") val identifier: String?,
    @field:b_2("type") val type: String?,
    @field:b_2("maxAgeSeconds") val maxAgeSeconds: Long?,
    @field:b_2("domain") val domain: String?,
    @field:b_2("purposes") val purposes: List<String>?,
    @field:b_2("didomiPurposes") val didomiPurposes: List<String>?
) {
    /**
     * Only identifier and type are required; a null maxAgeSeconds, domain or purpose list still
     * counts as valid.
     */
    fun isValid(): Boolean {
        return identifier != null && type != null
    }
}
