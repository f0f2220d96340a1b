/*
 * Describes one "ui.action" event for the shown-purposes preferences view; callers supply only
 * user and source, while type, rate and parameters get defaults.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.TimeFormatter
import io.didomi.sdk.UserInfoProvider

/**
 * The timestamp default is computed when each instance is built, and copy() keeps the earlier
 * value unless a new one is passed.
 */
@Keep
internal data class UIActionShownPurposesApiEvent(
    val type: String = "ui.action",
    val timestamp: String = TimeFormatter.currentTimeMillis().toString(),
    override val rate: Float = 1F,
    override val user: User,
    val source: Source,
    override val parameters: UIActionApiEventParameters? =
        UIActionApiEventParameters("preferences.shownpurposes")
) : UserInfoProvider
