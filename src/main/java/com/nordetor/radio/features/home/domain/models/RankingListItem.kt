/*
 * Holds one entry of a radio station's ranking list, with song details and positions, and derives
 * whether the entry is new, rose, fell or held its place.
 */
package com.nordetor.radio.features.home.domain.models

data class RankingListItem(
    val id: String = "",
    val radioStationId: String = "",
    val songTitle: String = "",
    val albumTitle: String = "",
    val artistName: String = "",
    val coverImageUrl: List<String> = emptyList(),
    val mediaLinks: List<MediaLink> = emptyList(),
    val mediaUrl: String = "",
    val position: Int = -1,
    val weeksInList: Int = -1,
    val bestPosition: Int = -1,
    val lastPosition: Int = -1
) {
    fun getListStatus(): ListStatus {
        return when {
            // A last position of 0 is tested first, so new entries are never compared. For
            // example, position 3 with last 5 gives MOVED_UP, and both left at -1 gives STABLE.
            lastPosition == 0 -> ListStatus.NEW
            position < lastPosition -> ListStatus.MOVED_UP
            position > lastPosition -> ListStatus.MOVED_DOWN
            else -> ListStatus.STABLE
        }
    }

    companion object {
        enum class ListStatus {
            NEW, MOVED_UP, MOVED_DOWN, STABLE
        }
    }

}
