/*
 * Holds a profile's platform preferences, empty unless a list is supplied.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class PlatformProfileDataEntity(
    val platforms: List<PreferenceItemDataEntity> = emptyList()
)
