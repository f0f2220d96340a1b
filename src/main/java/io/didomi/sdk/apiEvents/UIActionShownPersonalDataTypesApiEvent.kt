/*
 * Models a ui.action event reporting which personal data types were shown in the preferences;
 * callers need to pass only user and source.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.TimeFormatter
import io.didomi.sdk.UserInfoProvider

/**
 * By default, each instance has rate 1.0 and sets its timestamp at creation from
 * TimeFormatter.currentTimestamp() as a string.
 */
@Keep
data class UIActionShownPersonalDataTypesApiEvent(
    val type: String = "ui.action",
    val timestamp: String = TimeFormatter.currentTimestamp().toString(),
    override val rate: Float = 1.0F,
    override val user: User,
    val source: Source,
    override val parameters: UIActionApiEventParameters? = UIActionApiEventParameters("preferences.shownpersonaldatatypes")
) : UserInfoProvider
