/*
 * Describes one country's settings, covering radio stations, register and required flags,
 * notifications and a portal string, and moves them through a Parcel. writeToParcel flattens each
 * nested list. CREATOR rebuilds each list by reading the count and then calling that element
 * type's CREATOR the same number of times. Both sides must keep the same field order, or later
 * fields are read from the wrong bytes.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SettingsCountryDataEntity(
    val id: String = "",
    val name: String = "",
    val radioStations: List<LiveRadioStationData> = emptyList(),
    val register: Boolean = false,
    val required: Boolean = false,
    val notifications: List<NotificationDataEntity> = emptyList(),
    val portal: String = ""
) : Parcelable {
    override fun describeContents() = 0

    // Lists are written as their size followed by each item's own parcel data, without null markers.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(name)
            writeInt(radioStations.size)
            // Passing the with receiver lets each station append its own fields to the same
            // Parcel, in sequence.
            radioStations.forEach { it.writeToParcel(this, flags) }
            // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
            writeInt((if (register) 1 else 0))
            writeInt((if (required) 1 else 0))
            writeInt(notifications.size)
            notifications.forEach { it.writeToParcel(this, flags) }
            writeString(portal)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsCountryDataEntity> =
            object : Parcelable.Creator<SettingsCountryDataEntity> {
                // Reads strictly in write order; a null id, name or portal fails at its !!.
                override fun createFromParcel(source: Parcel): SettingsCountryDataEntity {
                    val id = source.readString()!!
                    val name = source.readString()!!
                    val radioStationsCount = source.readInt()
                    // The count sizes the list up front; for example, a count of 3 reads three
                    // station records in turn.
                    val radioStations = ArrayList<LiveRadioStationData>(radioStationsCount)
                    repeat(radioStationsCount) {
                        radioStations.add(LiveRadioStationData.CREATOR.createFromParcel(source))
                    }
                    val register = source.readInt() != 0
                    val required = source.readInt() != 0
                    val notificationsCount = source.readInt()
                    val notifications = ArrayList<NotificationDataEntity>(notificationsCount)
                    repeat(notificationsCount) {
                        notifications.add(NotificationDataEntity.CREATOR.createFromParcel(source))
                    }
                    // The portal is read last because it was written after the notifications, and
                    // reading it earlier would treat list bytes as a string.
                    val portal = source.readString()!!
                    return SettingsCountryDataEntity(
                        id,
                        name,
                        radioStations,
                        register,
                        required,
                        notifications,
                        portal
                    )
                }

                // Returns a null-filled array of the requested size.
                override fun newArray(size: Int): Array<SettingsCountryDataEntity?> =
                    arrayOfNulls(size)
            }
    }
}
