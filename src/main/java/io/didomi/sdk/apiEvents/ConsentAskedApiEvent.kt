package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.TimeFormatter
import io.didomi.sdk.UserInfoProvider

/**
 * @param parameters null is a valid value
 */
@Keep
internal data class ConsentAskedApiEvent(
    val type: String = "consent.asked",
    val timestamp: String = TimeFormatter.currentTimeMillis().toString(),
    override val rate: Float = 0.2f,
    override val user: User,
    val source: Source,
    override val parameters: ConsentAskedApiEventParameters?
) : UserInfoProvider
