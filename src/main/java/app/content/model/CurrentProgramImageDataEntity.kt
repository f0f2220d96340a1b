/*
 * Holds one image's size, type and url and writes them to a Parcel as three strings, which
 * CurrentProgramImageDataCreator reads back in the same order.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CurrentProgramImageDataEntity(
    val size: String = "",
    val type: String = "",
    val url: String = ""
) : Parcelable {
    class CurrentProgramImageDataCreator : Parcelable.Creator<CurrentProgramImageDataEntity> {
        /**
         * Kotlin evaluates the arguments left to right, so the three reads fill size, type and url
         * in write order; !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel): CurrentProgramImageDataEntity =
            CurrentProgramImageDataEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<CurrentProgramImageDataEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(size)
        out.writeString(type)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentProgramImageDataEntity> =
            CurrentProgramImageDataCreator()
    }
}
