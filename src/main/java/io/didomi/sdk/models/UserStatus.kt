/*
 * Models a user's consent status as nested data: purposes and vendors are split into groups, each
 * holding enabled and disabled ID sets, alongside strings for user ID, timestamps and consent
 * strings. Every field has a default value. The regulation is stored as its raw string and turned
 * into a Regulation value once, when the object is built.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep
import io.didomi.sdk.Regulation
import pg.b_2

/**
 * regulationString defaults to the GDPR value, so a status built without a regulation entry yields
 * whatever Regulation.fromString returns for GDPR.
 */
@Keep
internal data class UserStatus(
    @b_2("purposes")
    val purposes: Purposes = Purposes(),
    @b_2("vendors")
    val vendors: Vendors = Vendors(),
    @b_2("user_id")
    val userId: String = "",
    @b_2("created")
    val created: String = "",
    @b_2("updated")
    val updated: String = "",
    @b_2("consent_string")
    val consentString: String = "",
    @b_2("addtl_consent")
    val additionalConsent: String = "",
    @b_2("didomi_dcs")
    val didomiDcs: String = "",
    @b_2("regulation")
    private val regulationString: String = Regulation.GDPR.value
) {

    @Keep
    internal data class Vendors(
        @b_2("global")
        val global: Ids = Ids(),
        @b_2("global_consent")
        val globalConsent: Ids = Ids(),
        @b_2("global_li")
        val globalLegitimateInterest: Ids = Ids(),
        @b_2("consent")
        val consent: Ids = Ids(),
        @b_2("legitimate_interest")
        val legitimateInterest: Ids = Ids()
    )

    /**
     * Unlike the other groups, essential is a flat set of IDs with no enabled or disabled split.
     */
    @Keep
    internal data class Purposes(
        @b_2("global")
        val global: Ids = Ids(),
        @b_2("consent")
        val consent: Ids = Ids(),
        @b_2("legitimate_interest")
        val legitimateInterest: Ids = Ids(),
        @b_2("essential")
        val essential: Set<String> = setOf()
    )

    @Keep
    internal data class Ids(
        @b_2("disabled")
        val disabled: Set<String> = setOf(),
        @b_2("enabled")
        val enabled: Set<String> = setOf()
    )

    // Derived from regulationString and excluded from serialization
    @Transient
    val regulation = Regulation.fromString(regulationString)
}
