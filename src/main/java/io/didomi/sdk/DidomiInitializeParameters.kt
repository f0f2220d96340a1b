/*
 * Carries the values used to start the SDK: a required API key, with every other setting optional
 * and defaulting to null or false.
 */
package io.didomi.sdk

import androidx.annotation.Keep

/**
 * JvmOverloads gives Java callers constructors that take leading arguments in declared order, so
 * apiKey always comes first.
 */
@Keep
data class DidomiInitializeParameters @JvmOverloads constructor(
    @JvmField val apiKey: String,
    @JvmField val localConfigurationPath: String? = null,
    @JvmField val remoteConfigurationUrl: String? = null,
    @JvmField val providerId: String? = null,
    @JvmField val disableDidomiRemoteConfig: Boolean = false,
    @JvmField val languageCode: String? = null,
    @JvmField val noticeId: String? = null,
    @JvmField val tvNoticeId: String? = null,
    @JvmField val androidTvEnabled: Boolean = false
)
