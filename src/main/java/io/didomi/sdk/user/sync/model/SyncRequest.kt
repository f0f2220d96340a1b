/*
 * Immutable value pairing one RequestSource with one RequestUser.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import pg.b_2

@Keep
data class SyncRequest(
    @field:b_2("source") val source: RequestSource,
    @field:b_2("user") val user: RequestUser
)
