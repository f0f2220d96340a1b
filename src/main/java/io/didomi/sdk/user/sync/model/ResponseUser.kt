/*
 * Holds one optional ResponseToken, null by default, so reaching any choice set passes three
 * nullable levels.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import pg.b_2

@Keep
data class ResponseUser(
    @field:b_2("token") val token: ResponseToken? = null
)
