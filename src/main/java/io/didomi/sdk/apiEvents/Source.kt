/*
 * Identifies where an event comes from: type, key, domain, version and an optional deployment ID.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import pg.b_2

/**
 * Only deploymentId may be null, and no field has a default, so all five must be passed.
 */
@Keep
data class Source (
    @b_2("type")
    val type: String,
    @b_2("key")
    val key: String,
    @b_2("domain")
    val domain: String,
    @b_2("version")
    val version: String,
    @b_2("deployment_id")
    val deploymentId: String?
)
