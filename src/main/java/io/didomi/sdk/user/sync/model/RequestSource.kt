/*
 * Bundles four non-null strings (domain, key, version and type), each tagged with a same-named
 * key.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import pg.b_2

@Keep
data class RequestSource(
    @field:b_2("domain") val domain: String,
    @field:b_2("key") val key: String,
    @field:b_2("version") val version: String,
    @field:b_2("type") val type: String
)
