/*
 * Describes one row of a settings list, with flags for login state, switch state and whether the
 * switch is shown, and writes it to a parcel field by field. Booleans are stored as the ints 1 or
 * 0, and the item type is stored as the name of its enum constant.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable

data class SwitchListItem(
        val label: String = "",
        val isLogged: Boolean = false,
        val switchState: Boolean = false,
        val showSwitch: Boolean = false,
        val type: SettingsItemType = SettingsItemType.GENERIC
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeInt(if (isLogged) 1 else 0)
        parcel.writeInt(if (switchState) 1 else 0)
        parcel.writeInt(if (showSwitch) 1 else 0)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SwitchListItem> {
        override fun createFromParcel(parcel: Parcel): SwitchListItem {
            // Any nonzero int reads back as true. valueOf throws if the stored name matches no
            // SettingsItemType constant, so renaming a constant breaks parcels that were written
            // with the old name.
            return SwitchListItem(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                SettingsItemType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SwitchListItem?> {
            return arrayOfNulls(size)
        }
    }
}
