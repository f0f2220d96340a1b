package com.nordetor.radio.domain.network

import androidx.annotation.Keep

/**
 * Enum representing the different network connection statuses.
 *
 * Annotated with `@Keep` so it is not removed or obfuscated by the shrinker.
 */
@Keep
enum class NetworkStatus {
    /**
     * Device is connected via Wi-Fi.
     */
    WIFI,

    /**
     * Device is connected via cellular (mobile data).
     */
    CELLULAR,

    /**
     * Device has no active network connection.
     */
    NONE
}
