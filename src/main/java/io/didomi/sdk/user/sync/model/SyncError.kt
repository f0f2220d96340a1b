/*
 * Immutable value holding an integer code plus message and name strings.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import pg.b_2

@Keep
data class SyncError(
    @field:b_2("code") val code: Int,
    @field:b_2("message") val message: String,
    @field:b_2("name") val name: String
)
