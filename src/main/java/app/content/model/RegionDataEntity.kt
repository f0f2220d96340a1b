/*
 * Models a region with an id, a name and its live local stations, and writes it to a Parcel. The
 * Parcel order is id, then name, then a station count, then each station written by its own
 * writeToParcel. radioStations gives the same stations ordered by StationNameComparator.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList
import java.util.Comparator

@Keep
data class RegionDataEntity(
    val id: String = "",
    val name: String = "",
    val stations: List<LiveLocalStationData> = emptyList(),
) : Parcelable {

    /**
     * Sorts a new copy on every access, so stations keeps its original order.
     */
    val radioStations: List<LiveLocalStationData> get() = stations.sortedWith(StationNameComparator())

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The count goes first so createFromParcel knows how many stations to read back.
        dest.writeInt(stations.size)
        for (station in stations) {
            station.writeToParcel(dest, flags)
        }
    }

    class StationNameComparator : Comparator<LiveLocalStationData> {
        override fun compare(o1: LiveLocalStationData, o2: LiveLocalStationData): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<RegionDataEntity> {
        override fun createFromParcel(parcel: Parcel) = RegionDataEntity(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            stations = parcel.readInt().let { size ->
                val list = ArrayList<LiveLocalStationData>(size)
                // Each station is read by LiveLocalStationData.CREATOR, the counterpart of the
                // station's writeToParcel call above.
                repeat(size) { list.add(LiveLocalStationData.CREATOR.createFromParcel(parcel)) }
                list
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<RegionDataEntity>(size)
    }
}
