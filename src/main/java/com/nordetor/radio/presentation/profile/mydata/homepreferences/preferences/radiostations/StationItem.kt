/*
 * Models the rows of a station list as three Parcelable variants: a radio station, a local station
 * and a region. Each variant wraps one data object, exposes its id through getStationId and
 * reports a fixed kind number. Parceling delegates to the wrapped data's own writeToParcel, and
 * the matching Creator reads the same fields back in the same order. The selected and highlighted
 * flags sit on the base class and every variant shares them, but parceling, equals and hashCode
 * all ignore them.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations

import android.os.Parcel
import android.os.Parcelable
import app.content.model.LiveLocalStationData
import app.content.model.LiveRadioStationData
import app.content.model.RegionDataEntity

sealed class StationItem : Parcelable {
    /**
     * Each variant returns a fixed code: 1 for a radio station, 2 for a local station and 3 for a
     * region.
     */
    abstract val kind: Int

    /**
     * These flags are mutable and are never written to the parcel, so a parcel round trip resets
     * both to false. Two items that differ only in these flags still compare equal.
     */
    var selected = false
    var highlighted = false

    /**
     * Because the class is sealed, this when must cover every subclass, so adding a variant will
     * not compile until a branch is added here.
     */
    fun getStationId(): String = when (this) {
        is RadioStationItem -> data.id
        is LocalStationItem -> data.id
        is RegionItem -> data.id
    }

    class RadioStationItem(val data: LiveRadioStationData, val isExpandable: Boolean) : StationItem() {
        /**
         * Expandability is derived from the data: a station with 3 local stations is expandable,
         * and one with 0 is not.
         */
        constructor(data: LiveRadioStationData) : this(data, data.localStations.isNotEmpty())

        override val kind: Int
            get() = 1

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order here (data first, then the int flag) must match the read order in
            // createFromParcel, or reading will misalign.
            data.writeToParcel(dest, flags)
            dest.writeInt(if (isExpandable) 1 else 0)
        }

        /**
         * Equality checks the wrapped data and isExpandable only.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is RadioStationItem) {
                other as RadioStationItem
                if (data != other.data) return false
                if (isExpandable != other.isExpandable) return false
                return true
            }
            return false
        }

        /**
         * The two fields combine in the usual 31-multiplier way: a data hash h with isExpandable
         * true gives 31*h + 1.
         */
        override fun hashCode(): Int {
            var result = data.hashCode()
            val expandableOrd = if (isExpandable) 1 else 0
            result = 31 * result + expandableOrd
            return result
        }

        override fun toString(): String {
            val sb = StringBuilder()
            val builder = sb.append("RadioStation(data=")
            builder.append(data)
            sb.append(", isExpandable=")
            sb.append(isExpandable)
            sb.append(')')
            return sb.toString()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RadioStationItem> = Creator

            object Creator : Parcelable.Creator<RadioStationItem> {
                override fun newArray(size: Int): Array<RadioStationItem?> {
                    return arrayOfNulls<RadioStationItem>(size)
                }

                /**
                 * Any nonzero int read back counts as expandable.
                 */
                override fun createFromParcel(parcel: Parcel): RadioStationItem {
                    val data = LiveRadioStationData.CREATOR.createFromParcel(parcel)
                    val expandableFlag = parcel.readInt()
                    return RadioStationItem(data, expandableFlag != 0)
                }
            }
        }
    }

    /**
     * Only the region data goes into the parcel.
     */
    class RegionItem(val data: RegionDataEntity) : StationItem() {
        override val kind: Int
            get() = 3

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            data.writeToParcel(dest, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is RegionItem) {
                other as RegionItem
                return data == other.data
            }
            return false
        }

        override fun hashCode(): Int = data.hashCode()

        override fun toString(): String = "Region(data=$data)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RegionItem> = Creator

            object Creator : Parcelable.Creator<RegionItem> {
                override fun newArray(size: Int): Array<RegionItem?> {
                    return arrayOfNulls<RegionItem>(size)
                }

                override fun createFromParcel(parcel: Parcel): RegionItem {
                    val data = RegionDataEntity.CREATOR.createFromParcel(parcel)
                    return RegionItem(data)
                }
            }
        }
    }

    /**
     * Only the local station data goes into the parcel.
     */
    class LocalStationItem(val data: LiveLocalStationData) : StationItem() {
        override val kind: Int
            get() = 2

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            data.writeToParcel(dest, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is LocalStationItem) {
                other as LocalStationItem
                return data == other.data
            }
            return false
        }

        override fun hashCode(): Int = data.hashCode()

        override fun toString(): String = "LocalStation(data=$data)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LocalStationItem> = Creator

            object Creator : Parcelable.Creator<LocalStationItem> {
                override fun newArray(size: Int): Array<LocalStationItem?> {
                    return arrayOfNulls<LocalStationItem>(size)
                }

                override fun createFromParcel(parcel: Parcel): LocalStationItem {
                    val data = LiveLocalStationData.CREATOR.createFromParcel(parcel)
                    return LocalStationItem(data)
                }
            }
        }
    }
}
