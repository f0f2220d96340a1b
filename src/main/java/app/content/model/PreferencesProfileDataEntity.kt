/*
 * Holds a profile's preferences: country and station ids, three preference-item lists, avatar
 * strings and a wifi int, defaulting to zero or empty.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class PreferencesProfileDataEntity(
    val countryId: Int = 0,
    val radioStationId: Int = 0,
    val newsletter: List<PreferenceItemDataEntity> = emptyList(),
    val notifications: List<PreferenceItemDataEntity> = emptyList(),
    val platforms: List<PreferenceItemDataEntity> = emptyList(),
    val avatar: List<String> = emptyList(),
    val wifi: Int = 0
)
