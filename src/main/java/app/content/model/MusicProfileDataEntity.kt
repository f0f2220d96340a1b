/*
 * Groups six lists of LiveComponentsDataEntity for one music profile as read from Firebase. Each
 * list defaults to empty, so a missing key gives an empty list rather than null.
 */
package app.content.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class MusicProfileDataEntity(
    val audios: List<LiveComponentsDataEntity> = emptyList(),
    val playlist: List<LiveComponentsDataEntity> = emptyList(),
    val videos: List<LiveComponentsDataEntity> = emptyList(),
    val programs: List<LiveComponentsDataEntity> = emptyList(),
    val podcast: List<LiveComponentsDataEntity> = emptyList(),
    val downloaded: List<LiveComponentsDataEntity> = emptyList()
)
