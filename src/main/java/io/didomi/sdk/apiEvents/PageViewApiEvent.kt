/*
 * Builds a pageview event record shaped like the consent.given one, but public, and with
 * parameters defaulting to null.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.ApiEventParameters
import io.didomi.sdk.TimeFormatter
import io.didomi.sdk.UserInfoProvider

/**
 * Rate defaults to 0.1f here, against 1.0f for consent.given, and the timestamp is taken anew at
 * each construction.
 */
@Keep
data class PageViewApiEvent(
    override val type: String = "pageview",
    override val timestamp: String = TimeFormatter.currentTimeMillis().toString(),
    override val rate: Float = 0.1f,
    override val user: User,
    override val source: Source,
    override val parameters: ApiEventParameters? = null
) : UserInfoProvider
