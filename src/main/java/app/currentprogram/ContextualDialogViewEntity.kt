/*
 * Holds an int and two strings, with -1 and empty strings as defaults, and is sent as a Parcelable
 * whose creator reads the values back in the order res, name, type.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable

data class ContextualDialogViewEntity(
        val res: Int = -1, val name: String = "", val type: String = "") : Parcelable {

    class ContextualDialogViewEntityCreator :
            Parcelable.Creator<ContextualDialogViewEntity> {

        override fun createFromParcel(parcel: Parcel) =
                ContextualDialogViewEntity(parcel.readInt(), parcel.readString()!!, parcel
                        .readString()!!)

        override fun newArray(size: Int): Array<ContextualDialogViewEntity?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ContextualDialogViewEntity> = ContextualDialogViewEntityCreator()
    }

    /**
     * Keep this order in step with createFromParcel, which reads the same three values back
     * positionally.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(res)
        out.writeString(name)
        out.writeString(type)
    }

    override fun describeContents() = 0
}
