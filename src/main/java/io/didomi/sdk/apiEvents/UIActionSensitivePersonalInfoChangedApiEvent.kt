/*
 * Models a ui.action event reporting a sensitive personal info change in the preferences; callers
 * need to pass only user and source.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.TimeFormatter
import io.didomi.sdk.UserInfoProvider

/**
 * The rate, user and parameters properties implement UserInfoProvider; parameters is nullable but
 * defaults to the preferences.spichanged action.
 */
@Keep
data class UIActionSensitivePersonalInfoChangedApiEvent(
    val type: String = "ui.action",
    val timestamp: String = TimeFormatter.currentTimestamp().toString(),
    override val rate: Float = 1.0F,
    override val user: User,
    val source: Source,
    override val parameters: UIActionApiEventParameters? = UIActionApiEventParameters("preferences.spichanged")
) : UserInfoProvider
