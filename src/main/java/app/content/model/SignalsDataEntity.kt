/*
 * Holds a streaming signal's mount, mountLd flag, priority and streaming URL, and writes them to a
 * Parcel in field order for SignalsDataCreator to read back.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SignalsDataEntity(
    val mount: String = "",
    val mountLd: Boolean = false,
    val priority: Int = -1,
    val urlStreaming: String = ""
) : Parcelable {

    class SignalsDataCreator : Parcelable.Creator<SignalsDataEntity> {
        override fun createFromParcel(parcel: Parcel): SignalsDataEntity =
            SignalsDataEntity(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<SignalsDataEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mount)
        // mountLd is stored as the int 1 or 0, and the creator treats any non-zero value as true.
        out.writeInt(if (mountLd) 1 else 0)
        out.writeInt(priority)
        out.writeString(urlStreaming)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignalsDataEntity> = SignalsDataCreator()
    }
}
