/*
 * Builds a consent.given event record that fills the UserInfoProvider properties, taking user,
 * source and parameters from the caller.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.TimeFormatter
import io.didomi.sdk.UserInfoProvider

/**
 * The default timestamp is computed anew at each construction, so events built at different times
 * differ, and rate defaults to 1.0f.
 */
@Keep
internal data class ConsentGivenApiEvent(
    override val type: String = "consent.given",
    override val timestamp: String = TimeFormatter.currentTimeMillis().toString(),
    override val rate: Float = 1.0f,
    override val user: User,
    override val source: Source,
    override val parameters: ConsentGivenApiEventParameters?
) : UserInfoProvider
