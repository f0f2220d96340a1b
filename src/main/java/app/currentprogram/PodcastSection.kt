/*
 * Holds a named section of podcast detail items and program items and flattens it into a Parcel by
 * hand. The id and name are written first, followed by the two lists, each with its count, in a
 * fixed order. The CREATOR companion rebuilds the section by reading in that same order, so the
 * writer and the reader must change together.
 */
package app.currentprogram

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsPodcastViewEntity

data class PodcastSection(
    val id: String,
    val sectionName: String,
    val podcastList: List<ItemsPodcastDetailViewEntity> = emptyList(),
    val programsList: List<ItemsPodcastViewEntity> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "MyPodcastEntity(id=" + id + ", sectionName=" + sectionName + ", podcastList=" + podcastList +
            ", programsList=" + programsList + ')'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(sectionName)
        // Each list is written as its size followed by its items
        dest.writeInt(podcastList.size)
        podcastList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(programsList.size)
        programsList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    /**
     * Because the companion object is named CREATOR, Kotlin exposes it as the static field that
     * Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<PodcastSection> {
        override fun createFromParcel(parcel: Parcel): PodcastSection {
            // Both strings must be non-null or !! throws. A count of 0 yields an empty list, which
            // matches the defaults.
            return PodcastSection(
                parcel.readString()!!, parcel.readString()!!,
                List(parcel.readInt()) {
                    parcelableCreator<ItemsPodcastDetailViewEntity>().createFromParcel(parcel)
                },
                List(parcel.readInt()) {
                    ItemsPodcastViewEntity.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Returns an array of nulls that the caller fills in.
         */
        override fun newArray(size: Int): Array<PodcastSection?> {
            return arrayOfNulls(size)
        }
    }
}
