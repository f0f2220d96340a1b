/*
 * Carries a notification setting's name, tag and default on/off flag, and flattens them into an
 * Android Parcel so it can travel between components.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NotificationDataEntity(
    val activeByDefault: Boolean = false,
    val name: String = "",
    val tag: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (activeByDefault) 1 else 0)
        out.writeString(name)
        out.writeString(tag)
    }

    companion object CREATOR : Parcelable.Creator<NotificationDataEntity> {
        /**
         * Reads must follow the write order (flag, name, tag); the !! throws if a string slot
         * holds null.
         */
        override fun createFromParcel(parcel: Parcel): NotificationDataEntity =
            NotificationDataEntity(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<NotificationDataEntity?> = arrayOfNulls(size)
    }
}
