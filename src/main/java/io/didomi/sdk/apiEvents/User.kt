/*
 * Describes the user attached to an API event. Id, id type, agent and Token are required, while
 * country, the organization user id with its algorithm, sid, salt, digest, expiry and iv fields,
 * and the TCF consent string, version and additional consent may be null.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import pg.b_2

@Keep
data class User(
    @b_2("id")
    val id: String,
    @b_2("id_type")
    val idType: String,
    @b_2("country")
    val country: String?,
    @b_2("agent")
    val agent: String,
    @b_2("token")
    val token: Token,
    @b_2("organization_user_id")
    val organizationUserId: String?,
    @b_2("organization_user_id_algorithm")
    val organizationUserIdAlgorithm: String?,
    @b_2("organization_user_id_sid")
    val organizationUserIdSid: String?,
    @b_2("organization_user_id_salt")
    val organizationUserIdSalt: String?,
    @b_2("organization_user_id_digest")
    val organizationUserIdDigest: String?,
    @b_2("organization_user_id_exp")
    val organizationUserIdExp: Long?,
    @b_2("organization_user_id_iv")
    val organizationUserIdIv: String?,
    @b_2("tcfcs")
    val tcfConsentString: String?,
    @b_2("tcfv")
    val tcfVersion: Int?,
    @b_2("ac")
    val additionalConsent: String?
)
