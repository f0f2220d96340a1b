/*
 * Holds a radio station's display data, including colors, icons and regional local stations keyed
 * by string, and copies it to and from a Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel mirror each other field by field, so a change to one must be matched in
 * the other. getRegions returns the map's values as a list sorted by region name.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LiveRadioStationData(
    val id: String = "",
    val name: String = "",
    val stationName: String = "",
    val baseColor: String = "",
    val colors: List<String> = emptyList(),
    val gradientLocations: List<Float> = emptyList(),
    val urlIcon: String = "",
    val urlHeaderBackground: String = "",
    val localStations: HashMap<String, RegionDataEntity> = HashMap(),
    val normalizedName: String = "",
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(name)
            writeString(stationName)
            writeString(baseColor)
            // This pairs with createStringArrayList on the read side, which rebuilds the list from
            // the same encoding.
            writeStringList(colors)
            // No list writer is used for floats here, so the size goes first and the reader loops
            // that many times.
            writeInt(gradientLocations.size)
            gradientLocations.forEach {
                writeFloat(it)
            }
            writeString(urlIcon)
            writeString(urlHeaderBackground)
            // Each entry is written as its key string followed by the region's parcel data.
            // HashMap iteration order does not matter, because the reader rebuilds a map.
            writeInt(localStations.size)

            localStations.forEach { (key, value) ->
                writeString(key)
                value.writeToParcel(out, flags)
            }
            writeString(normalizedName)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LiveRadioStationDataEntity(id=$id, name=$name, stationName=$stationName, baseColor=$baseColor, " +
            "colors=$colors, gradientLocations=$gradientLocations, urlIcon=$urlIcon, " +
            "urlHeaderBackground=$urlHeaderBackground, localStations=$localStations, normalizedName=$normalizedName)"
    }

    companion object CREATOR : Parcelable.Creator<LiveRadioStationData> {
        override fun createFromParcel(parcel: Parcel): LiveRadioStationData {
            return LiveRadioStationData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                mutableListOf<Float>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readFloat())
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                hashMapOf<String, RegionDataEntity>().apply {
                    repeat(parcel.readInt()) {
                        put(
                            parcel.readString().orEmpty(),
                            RegionDataEntity.CREATOR.createFromParcel(parcel)
                        )
                    }
                },
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<LiveRadioStationData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The result is a new list, so sorting never reorders localStations. Regions named "A" and "B"
     * come back in that order whatever the map order.
     */
    fun getRegions(): List<RegionDataEntity> {
        return localStations.values.toList().sortedWith(RegionNameComparator())
    }

    internal class RegionNameComparator : Comparator<RegionDataEntity> {
        override fun compare(o1: RegionDataEntity, o2: RegionDataEntity): Int {
            return compareValues(o1.name, o2.name)
        }
    }
}
