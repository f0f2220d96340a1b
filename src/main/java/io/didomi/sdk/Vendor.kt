/*
 * Models one vendor as read from JSON by Gson, where alternate keys let either the "...Ids" or the
 * short name fill the same list, and the @Transient fields are skipped by Gson and keep their
 * defaults until set in code. Derived properties answer whether device storage disclosure is
 * complete, whether any URL entry carries a legitimate interest claim, and whether the vendor is
 * IAB.
 */
package io.didomi.sdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.models.VendorNamespaces

/**
 * Keeps the class and its member names through shrinking so Gson reflection still matches the JSON
 * keys.
 */
@Keep
internal data class Vendor @JvmOverloads constructor(
    @SerializedName("id") var id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("policyUrl") val privacyPolicyUrl: String? = null,
    @SerializedName("namespace") var namespace: String = "",
    @SerializedName("namespaces") override var namespaces: VendorNamespaces? = null,

    @SerializedName(value = "purposeIds", alternate = ["purposes"])
    var purposeIds: List<String> = mutableListOf(),
    @SerializedName(value = "legIntPurposeIds", alternate = ["legIntPurposes"])
    var legIntPurposeIds: List<String> = mutableListOf(),
    @SerializedName("iabId")
    var iabId: String? = null,
    @SerializedName(value = "flexiblePurposeIds", alternate = ["flexiblePurposes"])
    var flexiblePurposeIds: List<String> = emptyList(),
    @SerializedName(value = "specialPurposeIds", alternate = ["specialPurposes"])
    val specialPurposeIds: List<String> = emptyList(),
    @SerializedName(value = "featureIds", alternate = ["features"])
    val featureIds: List<String> = emptyList(),
    @SerializedName(value = "specialFeatureIds", alternate = ["specialFeatures"])
    var specialFeatureIds: List<String> = emptyList(),

    @SerializedName("cookieMaxAgeSeconds")
    val cookieMaxAgeSeconds: Long? = null,
    @SerializedName("usesNonCookieAccess")
    val usesNonCookieAccess: Boolean = false,
    @SerializedName("deviceStorageDisclosureUrl")
    val deviceStorageDisclosureUrl: String? = null,
    @SerializedName("dataDeclaration")
    val dataDeclaration: Set<String>? = null,
    @SerializedName("dataRetention")
    val dataRetention: DataRetention? = null,
    @SerializedName("urls")
    val urls: List<Url>? = null,

    // Fields that are not defined in the JSON
    @Transient var essentialPurposeIds: List<String> = mutableListOf(),
    @Transient var deviceStorageDisclosures: DeviceStorageDisclosures? = null
) : HasNamespaces {

    // With no disclosure URL the getter returns true whatever was stored; with a URL it returns
    // the stored flag, which starts false.
    @Transient
    var isDeviceStorageDisclosureComplete: Boolean = false
        get() = deviceStorageDisclosureUrl == null || field

    // A null or empty urls list gives false; one entry with a non-blank legIntClaim is enough for
    // true.
    val hasLegIntClaim: Boolean
        get() = urls?.any { it.legIntClaim.isNullOrBlank().not() } ?: false

    // Kept for old callers and simply delegates to isIabVendor().
    @Deprecated("Use isIabVendor", replaceWith = ReplaceWith("isIabVendor"))
    val isIABVendor: Boolean
        get() = isIabVendor()

    // Example: namespace "" with namespaces.iab2 set still gives true.
    fun isIabVendor(): Boolean = namespace == "iab" || namespaces?.iab2 != null

    // Each map is keyed by a purpose id.
    data class DataRetention(
        @SerializedName("stdRetention")
        val stdRetention: Int? = null,
        @SerializedName("purposes")
        val purposes: Map<String, Int>? = null,
        @SerializedName("specialPurposes")
        val specialPurposes: Map<String, Int>? = null
    )

    // One entry per langId, each with its own privacy and legIntClaim links.
    data class Url(
        @SerializedName("langId")
        val langId: String? = null,
        @SerializedName("privacy")
        val privacy: String? = null,
        @SerializedName("legIntClaim")
        val legIntClaim: String? = null
    )
}
