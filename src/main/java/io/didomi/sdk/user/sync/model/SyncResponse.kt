/*
 * Both fields are nullable; Kotlin callers that omit them get synced false and user null.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import pg.b_2

@Keep
data class SyncResponse(
    @field:b_2("synced") val synced: Boolean? = false,
    @field:b_2("user") val user: ResponseUser? = null
)
