/*
 * Holds one country's settings, lists of notifications and radio stations, and an ads value; every
 * field has a default, so any can be omitted.
 */
package app.content.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class or its members.
 */
@Keep
data class CountryDataEntity(
    val id: String = "",
    val name: String = "",
    val portal: String = "",
    val notifications: List<NotificationDataEntity> = emptyList(),
    val register: Boolean = false,
    val required: Boolean = false,
    val radioStations: List<RadioStationDataEntity> = emptyList(),
    val ads: AdsDataEntity = AdsDataEntity(
        SectionRouteDataEntity()
    )
)
