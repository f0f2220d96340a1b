/*
 * Converts signal business entities into a parcelable view model carrying a mount name, a flag, a
 * priority and a streaming URL. The companion's build overloads turn one entity or a whole list
 * into view entities. The nested creator reads fields back in exactly the order writeToParcel
 * wrote them.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable
import app.entity.SignalsBusinessEntity

data class SignalsViewEntity(
    val mount: String,
    val mountLd: Boolean,
    val priority: Int,
    val urlStreaming: String
): Parcelable {
    companion object {
        fun build(d: SignalsBusinessEntity) = with(d) {
            SignalsViewEntity(mount, mountLd, priority, urlStreaming)
        }

        /**
         * Builds the list in input order by appending each converted entity to a fresh mutable
         * list. An empty input returns an empty list.
         */
        fun build(d: List<SignalsBusinessEntity>) = d
            .fold(mutableListOf<SignalsViewEntity>()) { list, signalsBusinessEntity ->
                list.add(build(signalsBusinessEntity))
                list
            }

        @JvmField
        val CREATOR : Parcelable.Creator<SignalsViewEntity> = SignalsViewEntityCreator()

        class SignalsViewEntityCreator: Parcelable.Creator<SignalsViewEntity> {
            override fun createFromParcel(parcel: Parcel): SignalsViewEntity = with(parcel) {
                // The read order is string, int, int, string, matching writeToParcel. Any nonzero
                // int counts as true for mountLd.
                SignalsViewEntity(
                    mount = readString()!!,
                    mountLd = readInt() != 0,
                    priority = readInt(),
                    urlStreaming = readString()!!
                )
            }

            override fun newArray(size: Int): Array<SignalsViewEntity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(mount)
        // The flag is stored as an int, true as 1 and false as 0, and createFromParcel turns any
        // nonzero value back into true.
        writeInt(if (mountLd) 1 else 0)
        writeInt(priority)
        writeString(urlStreaming)
    }
}
