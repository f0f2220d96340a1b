/*
 * Carries a podcast episode's ID, URL, texts, cover, station, duration and card IDs as nine
 * non-null strings, parcelled so it can pass between Android components. Writing and reading rely
 * on the same fixed field order.
 */
package app.feed.model

import android.os.Parcel
import android.os.Parcelable

data class PodcastEntity(
    val id: String,
    val url: String,
    val title: String,
    val subtitle: String,
    val coverUrl: String,
    val stationId: String,
    val duration: String,
    val uId: String,
    val nordetorCardId: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the nine fields in constructor order. Adding or moving a field needs the same change
     * in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(url)
        writeString(title)
        writeString(subtitle)
        writeString(coverUrl)
        writeString(stationId)
        writeString(duration)
        writeString(uId)
        writeString(nordetorCardId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastEntity> =
            object : Parcelable.Creator<PodcastEntity> {
                // The reads map by position to id, url, title, subtitle, coverUrl, stationId,
                // duration, uId and nordetorCardId. A null read fails the !! assertion.
                override fun createFromParcel(source: Parcel): PodcastEntity = PodcastEntity(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
                override fun newArray(size: Int): Array<PodcastEntity?> = arrayOfNulls(size)
            }
    }
}
