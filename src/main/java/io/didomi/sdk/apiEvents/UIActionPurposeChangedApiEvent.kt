/*
 * Models a ui.action event reporting that a purpose changed in the preferences; callers need to
 * pass only user and source.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.TimeFormatter
import io.didomi.sdk.UserInfoProvider

/**
 * The timestamp default is evaluated for each instance, so it records when the event was created.
 */
@Keep
data class UIActionPurposeChangedApiEvent(
    val type: String = "ui.action",
    val timestamp: String = TimeFormatter.currentTimestamp().toString(),
    override val rate: Float = 1.0F,
    override val user: User,
    val source: Source,
    override val parameters: UIActionApiEventParameters? = UIActionApiEventParameters("preferences.purposechanged")
) : UserInfoProvider
