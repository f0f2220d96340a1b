/*
 * Holds a music item's links, service IDs, texts and cover URL, and lets it pass across Android
 * Parcel boundaries. writeToParcel and CREATOR.createFromParcel must keep the same field order,
 * because a Parcel carries values by position, not by name.
 */
package app.feed.model

import android.os.Parcel
import android.os.Parcelable

data class MusicEntity(
    val url: String,
    val spotifyId: String,
    val spotifyPlaylistId: String,
    val appleMusicId: String,
    val title: String,
    val subtitle: String,
    val coverUrl: String,
    val isLos40: Boolean = false,
    val uid: String,
    val tagNormalizedName: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        writeString(spotifyId)
        writeString(spotifyPlaylistId)
        writeString(appleMusicId)
        writeString(title)
        writeString(subtitle)
        writeString(coverUrl)
        // The boolean is written as an int, so true becomes 1 and false becomes 0. The reader
        // treats any non-zero int as true.
        writeInt((if (isLos40) 1 else 0))
        writeString(uid)
        writeString(tagNormalizedName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicEntity> = object : Parcelable.Creator<MusicEntity> {
            // Reads the values back in exactly the order writeToParcel wrote them. Each !! throws
            // if a null string comes back.
            override fun createFromParcel(source: Parcel): MusicEntity = MusicEntity(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<MusicEntity?> = arrayOfNulls(size)
        }
    }
}
