/*
 * Describes a streaming source by its name, image URL and list of signals, and parcels it with the
 * signals nested inline. The wire order is name, signal count, each signal, then urlImage. This
 * differs from constructor order, so the reader and the writer must change together.
 */
package app.feed.model

import android.os.Parcel
import android.os.Parcelable

data class StreamingEntity(
    val name: String,
    val urlImage: String,
    val signals: List<StreamingSignalEntity>
) : Parcelable {

    // Hashing and printing use the order name, signals, urlImage
    override fun hashCode(): Int =
        (name.hashCode() * 31 + signals.hashCode()) * 31 + urlImage.hashCode()

    override fun toString(): String =
        "StreamingEntity(name=$name, signals=$signals, urlImage=$urlImage)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        // The count goes first so the reader knows how many nested signals to read. An empty list
        // writes 0 and no signal data.
        writeInt(signals.size)
        signals.forEach { it.writeToParcel(this, flags) }
        writeString(urlImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamingEntity> =
            object : Parcelable.Creator<StreamingEntity> {
                override fun createFromParcel(source: Parcel): StreamingEntity {
                    val name = source.readString()!!
                    val size = source.readInt()
                    val signals = ArrayList<StreamingSignalEntity>(size)
                    for (index in 0 until size) {
                        // Each signal consumes its own two strings from the shared Parcel
                        // position, so the loop must finish before urlImage is read.
                        signals.add(StreamingSignalEntity.CREATOR.createFromParcel(source))
                    }
                    val urlImage = source.readString()!!
                    // The arguments are put back into constructor order here, not wire order.
                    return StreamingEntity(name, urlImage, signals)
                }

                override fun newArray(size: Int): Array<StreamingEntity?> = arrayOfNulls(size)
            }
    }
}
