/*
 * Describes a "ui.action" event for the shown-vendors preferences view, and exposes rate, user and
 * parameters through the UserInfoProvider overrides.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.TimeFormatter
import io.didomi.sdk.UserInfoProvider

/**
 * The parameters default to the "preferences.shownvendors" action, but may be replaced or set to
 * null, since the property is nullable.
 */
@Keep
internal data class UIActionShownVendorsApiEvent(
    val type: String = "ui.action",
    val timestamp: String = TimeFormatter.currentTimeMillis().toString(),
    override val rate: Float = 1F,
    override val user: User,
    val source: Source,
    override val parameters: UIActionApiEventParameters? =
        UIActionApiEventParameters("preferences.shownvendors")
) : UserInfoProvider
