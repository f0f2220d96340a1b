/*
 * One selectable download-size limit: a byte count, its label, and a per-instance selectedLiveData
 * that the list rows observe. It is parcelled as label then size.
 */
package app.download3

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData

data class SpaceDownloadModel(val size: Long, val sizeText: String) : Parcelable {
    val selectedLiveData = MutableLiveData<Boolean>()

    override fun hashCode() = sizeText.hashCode() * 31 + size.hashCode()

    override fun toString() = "SpaceDownloadModel(sizeText=$sizeText, size=$size)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sizeText)
        dest.writeLong(size)
    }

    companion object CREATOR : Parcelable.Creator<SpaceDownloadModel> {
        override fun createFromParcel(parcel: Parcel): SpaceDownloadModel {
            // Reads follow the write order, string first and then long, even though the
            // constructor takes size first.
            val sizeText = parcel.readString()!!
            return SpaceDownloadModel(parcel.readLong(), sizeText)
        }

        override fun newArray(size: Int): Array<SpaceDownloadModel?> {
            return arrayOfNulls(size)
        }
    }
}
