/*
 * Describes a country for the view layer, with its notification profiles, its radio stations and a
 * mutable selection flag. It is built from either CountryBusinessEntity or
 * SettingsCountryDataEntity, and both build paths start with isSelected set to false. As a
 * Parcelable, each list is stored as a count followed by its items and each boolean as the int 1
 * or 0, so writeToParcel and createFromParcel must keep the same field order.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import app.content.model.SettingsCountryDataEntity
import app.entity.CountryBusinessEntity
import notification.NotificationProfileViewEntity

/**
 * @title: CountryViewEntity.kt
 *
 */
data class CountryViewEntity(val id: String, val name: String, val notifications:
List<NotificationProfileViewEntity>, val portal: String, val register: Boolean, val
                             required: Boolean, val radioStations: List<RadioStationViewEntity>,
                             var isSelected: Boolean) : Parcelable {

    class CountryViewEntityCreator : Parcelable.Creator<CountryViewEntity> {

        /**
         * Arguments are evaluated left to right, so the reads follow the written order: id, name,
         * notifications, portal, register, required, radio stations, isSelected.
         */
        override fun createFromParcel(parcel: Parcel) = CountryViewEntity(parcel.readString()!!,
                parcel.readString()!!, ArrayList<NotificationProfileViewEntity>().apply {
            parcel.readInt().let { size -> for (i in 0 until size) this += NotificationProfileViewEntity
                    .CREATOR.createFromParcel(parcel) }
        }, parcel.readString()!!, parcel.readInt()!=0, parcel.readInt()!=0, ArrayList<RadioStationViewEntity>()
                .apply {
            // Radio stations are read through parcelableCreator, which looks up
            // RadioStationViewEntity's CREATOR.
            parcel.readInt().let { size -> for (i in 0 until size) this += parcelableCreator<RadioStationViewEntity>().createFromParcel(parcel) }
        }, parcel.readInt()!=0)

        override fun newArray(size: Int): Array<CountryViewEntity?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CountryViewEntity> = CountryViewEntityCreator()

        fun build(d: List<CountryBusinessEntity>): List<CountryViewEntity> =
                ArrayList<CountryViewEntity>(d.size).apply {d.forEach { item -> this +=
                    build(item) } }

        fun build(d: CountryBusinessEntity) = CountryViewEntity(d.id, d.name, NotificationProfileViewEntity
                .build(d.notifications), d.portal, d.register, d.required, RadioStationViewEntity.build(d
                .radioStations), false)

        fun buildFromData(d: SettingsCountryDataEntity) = CountryViewEntity(d.id, d.name,
                NotificationProfileViewEntity.buildFromData(d.notifications), d.portal, d.register,
                d.required, RadioStationViewEntity.buildFromData(d.radioStations), false)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(notifications.size)
        notifications.forEach { f -> f.writeToParcel(out, flags) }
        out.writeString(portal)
        // Reading treats any nonzero int as true, so writing 1 and 0 round-trips the flag.
        out.writeInt(if (register) 1 else 0)
        out.writeInt(if (required) 1 else 0)
        out.writeInt(radioStations.size)
        radioStations.forEach { f -> f.writeToParcel(out, flags) }
        // isSelected is written last, so the creator must read it last.
        out.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0
}
