/*
 * Holds string routes for the home, music, player, podcast and video sections, plus a list of news
 * ad entries; all are empty by default.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class SectionRouteDataEntity(
    val home: String = "",
    val music: String = "",
    val news: ArrayList<NewsAdsDataEntity> = arrayListOf(),
    val player: String = "",
    val podcast: String = "",
    val video: String = ""
)
