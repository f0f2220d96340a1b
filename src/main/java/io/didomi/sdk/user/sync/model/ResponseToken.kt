/*
 * Wraps one optional ResponseConsents, which is null by default.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import pg.b_2

@Keep
data class ResponseToken(
    @field:b_2("consents") val consents: ResponseConsents? = null
)
