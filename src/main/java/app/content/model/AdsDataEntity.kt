package app.content.model

import re.Keep2

/**
 * An absent android entry yields a default SectionRouteDataEntity, never null.
 */
@Keep2
data class AdsDataEntity(
    val android: SectionRouteDataEntity = SectionRouteDataEntity(),
)
