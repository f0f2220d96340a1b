/*
 * Pairs a mount name with a stream URL, both defaulting to empty, and parcels them as two strings.
 */
package app.feed.model

import android.os.Parcel
import android.os.Parcelable

data class StreamingSignalEntity(
    val mount: String = "",
    val url: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(mount)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamingSignalEntity> =
            object : Parcelable.Creator<StreamingSignalEntity> {
                // Reads mount, then url, matching writeToParcel. StreamingEntity calls this
                // repeatedly inside its own Parcel, so the two-string layout must stay fixed.
                override fun createFromParcel(source: Parcel): StreamingSignalEntity =
                    StreamingSignalEntity(
                        source.readString()!!,
                        source.readString()!!
                    )

                override fun newArray(size: Int): Array<StreamingSignalEntity?> = arrayOfNulls(size)
            }
    }
}
