/*
 * Holds the Android section route, defaulting to an empty SectionRouteDataEntity.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class AdsDataEntity(
    val android: SectionRouteDataEntity = SectionRouteDataEntity(),
)
