/*
 * Holds one choosable entry built from a privacy preference entity and passes it between Android
 * components as a Parcelable. The companion builds items with selected set to false and exposes
 * CREATOR. writeToParcel and ItemCreator must keep the same field order.
 */
package app.items2

import android.os.Parcel
import android.os.Parcelable
import preferences.PreferencePrivacyBusinessEntity

class SelectableItem(
    val idAuto: String = "",
    val type: String = "",
    val name: String = "",
    val description: String = "",
    var selected: Boolean = false,
) : Parcelable {

    companion object {
        fun build(d: List<PreferencePrivacyBusinessEntity>): List<SelectableItem> {
            val items = mutableListOf<SelectableItem>()
            // Appends one item per entity in input order, so an empty list yields an empty result.
            d.map { items.add(build(it)) }
            return items
        }

        fun build(d: PreferencePrivacyBusinessEntity): SelectableItem {
            return SelectableItem(d.idAuto, d.type, d.name, d.description, false)
        }

        /**
         * JvmField makes CREATOR a static Java field, which is where Android looks up the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelectableItem> = ItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(idAuto)
        out.writeString(type)
        out.writeString(name)
        out.writeString(description)
        // Booleans go out as 1 or 0 and are read back as true for any nonzero int.
        out.writeInt(if (selected) 1 else 0)
    }

    class ItemCreator : Parcelable.Creator<SelectableItem> {
        override fun createFromParcel(parcel: Parcel): SelectableItem {
            // Reads the four strings in the order writeToParcel wrote them, then the flag.
            return SelectableItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SelectableItem?> {
            return arrayOfNulls(size)
        }
    }

}
