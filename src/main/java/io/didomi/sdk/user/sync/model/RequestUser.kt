/*
 * Groups a user's id, an organization user id with optional algorithm, sid, salt, digest, exp and
 * iv fields, an agent string and a nested RequestToken. Only id, organizationUserId, agent and
 * token are non-null.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import pg.b_2

/**
 * No parameter has a default, so the nine nullable fields, including tcfcs, tcfv and lastSync,
 * must still be passed, even as null.
 */
@Keep
data class RequestUser(
    @field:b_2("id") val id: String,
    @field:b_2("organization_user_id") val organizationUserId: String,
    @field:b_2("organization_user_id_algorithm") val organizationUserIdAlgorithm: String?,
    @field:b_2("organization_user_id_sid") val organizationUserIdSid: String?,
    @field:b_2("organization_user_id_salt") val organizationUserIdSalt: String?,
    @field:b_2("organization_user_id_digest") val organizationUserIdDigest: String?,
    @field:b_2("organization_user_id_exp") val organizationUserIdExp: Long?,
    @field:b_2("organization_user_id_iv") val organizationUserIdIv: String?,
    @field:b_2("agent") val agent: String,
    @field:b_2("token") val token: RequestToken,
    @field:b_2("tcfcs") val tcfcs: String?,
    @field:b_2("tcfv") val tcfv: Int?,
    @field:b_2("last_sync") val lastSync: String?
)
