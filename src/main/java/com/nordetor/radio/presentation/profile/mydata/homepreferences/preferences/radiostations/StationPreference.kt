/*
 * Wraps three content models (a radio station, a local station and a region) in one sealed
 * Parcelable type so a single list can hold all of them, with kind 1, 2 or 3 telling them apart.
 * Each subclass parcels only its wrapped model, plus the expandable flag for RadioStationItem, by
 * delegating to that model's own writeToParcel and createFromParcel. The selected and pinned flags
 * sit on the base class outside every constructor, so they are not parcelled and come back false
 * after a round trip, and data-class equals ignores them.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations

import android.os.Parcel
import android.os.Parcelable
import app.content.model.LiveLocalStationData as LocalStation
import app.content.model.LiveRadioStationData as RadioStation
import app.content.model.RegionDataEntity as Region

sealed class StationPreference(
    val kind: Int
) : Parcelable {

    /**
     * expandable is true by default only when the station has at least one local station, and an
     * explicit argument overrides that.
     */
    data class RadioStationItem(
        val station: RadioStation,
        val expandable: Boolean = station.localStations.isNotEmpty()
    ) : StationPreference(kind = 1) {

        /**
         * Reads the station first and the int flag second, the same order writeToParcel writes
         * them; any nonzero int counts as true.
         */
        constructor(parcel: Parcel) : this(
            RadioStation.createFromParcel(parcel),
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            station.writeToParcel(parcel, flags)
            parcel.writeInt(if (expandable) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "RadioStation(data=$station, isExpandable=$expandable)"
        }

        /**
         * Named CREATOR so the Android framework finds it when it rebuilds this subclass from a
         * Parcel.
         */
        companion object CREATOR : Parcelable.Creator<RadioStationItem> {
            override fun createFromParcel(parcel: Parcel): RadioStationItem {
                return RadioStationItem(parcel)
            }

            override fun newArray(size: Int): Array<RadioStationItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LocalStationItem(val data: LocalStation) : StationPreference(kind = 2) {

        constructor(parcel: Parcel) : this(
            LocalStation.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            data.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "LocalStation(data=$data)"
        }

        companion object CREATOR : Parcelable.Creator<LocalStationItem> {
            override fun createFromParcel(parcel: Parcel): LocalStationItem {
                return LocalStationItem(parcel)
            }

            override fun newArray(size: Int): Array<LocalStationItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RegionItem(val data: Region) : StationPreference(kind = 3) {

        constructor(parcel: Parcel) : this(
            Region.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            data.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Region(data=$data)"
        }

        companion object CREATOR : Parcelable.Creator<RegionItem> {
            override fun createFromParcel(parcel: Parcel): RegionItem {
                return RegionItem(parcel)
            }

            override fun newArray(size: Int): Array<RegionItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    var selected = false
    var pinned = false

    /**
     * Returns the wrapped model's id for whichever subclass this is; because the class is sealed,
     * the when covers every case without an else branch.
     */
    fun getStationId(): String = when (this) {
        is RadioStationItem -> station.id
        is LocalStationItem -> data.id
        is RegionItem -> data.id
    }

}
