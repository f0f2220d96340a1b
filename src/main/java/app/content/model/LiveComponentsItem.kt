/*
 * Holds one live-content item as flat strings and ints, and converts business entities into it
 * through companion factories. build copies one entity's fields into the constructor by position,
 * and buildBack applies build to each entity of a list.
 */
package app.content.model

import androidx.annotation.Keep
import app.entity.LiveComponentsItemsBusinessEntity

/**
 * Because every constructor parameter has a default (empty string, or -1 for listPosition and
 * order), Kotlin also emits a no-argument constructor.
 */
@Keep
data class LiveComponentsItem(
    val date: String = "",
    val firebaseDestination: String = "",
    val idAm: String = "",
    val idNordetor: String = "",
    val nordetorCardId: String = "",
    val idS: String = "",
    val listPosition: Int = -1,
    val listStatus: String = "",
    val order: Int = -1,
    val origin: String = "",
    val duration: String = "",
    val title3: String = "",
    val title4: String = "",
    val title5: String = "",
    val title6: String = "",
    val title7: String = "",
    val title8: String = "",
    val typeItem: String = "",
    val typeVideo: String = "",
    val urlAudio: String = "",
    val urlImage: String = "",
    val urlWebView: String = "",
    val urlVideo: String = "",
    val urlTfp: String = "",
    val tagRadioStationName: String = "",
    val tagSectionName: String = "",
    val uId: String = "",
) {
    companion object {
        /**
         * Arguments are passed by position, so their order must match the constructor's exactly;
         * swapping two String arguments would still compile but mix values. For example,
         * idAppleMusic lands in idAm and idSpotify in idS.
         */
        fun build(d: LiveComponentsItemsBusinessEntity): LiveComponentsItem {
            // The entity's date string, time, titles and place fill the generic title3..title8 slots.
            return with(d) {
                LiveComponentsItem(
                    date,
                    firebaseDestination,
                    idAppleMusic,
                    idNordetor,
                    nordetorCardId,
                    idSpotify,
                    listPosition,
                    listStatus,
                    order,
                    origin,
                    duration,
                    dateString,
                    time,
                    titlePrincipal,
                    titleItem,
                    subtitleItem,
                    place,
                    typeItem,
                    typeVideo,
                    urlAudio,
                    urlImage,
                    urlWebView,
                    urlVideo,
                    urlTfp,
                    tagRadioStationName,
                    tagSectionName,
                    uId,
                )
            }
        }

        /**
         * The result list is presized to d.size and keeps input order, so three entities give
         * three items in the same order; an empty list gives an empty list.
         */
        fun buildBack(d: List<LiveComponentsItemsBusinessEntity>): List<LiveComponentsItem> {
            val items = ArrayList<LiveComponentsItem>(d.size)

            d.forEach {
                items.add(build(it))
            }
            return items
        }
    }
}
