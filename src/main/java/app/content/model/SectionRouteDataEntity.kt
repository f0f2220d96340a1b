package app.content.model

import annotation.Keep2

/**
 * Every field has a default, so Kotlin also emits a no-argument constructor.
 */
@Keep2
data class SectionRouteDataEntity(
    val home: String = "",
    val music: String = "",
    val news: ArrayList<NewsAdsDataEntity> = arrayListOf(),
    val player: String = "",
    val podcast: String = "",
    val video: String = ""
)
