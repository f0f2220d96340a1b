/*
 * Holds one local station's data and copies it to and from an Android Parcel by hand, so
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order. Lists
 * go out as a count followed by each element, and the optional sounded entity goes out as a 0/1
 * presence flag followed by its own parcel data.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LiveLocalStationData(
    val id: String = "",
    val name: String = "",
    val normalizedName: String = "",
    val regionId: String = "",
    val radioStationActive: Boolean = true,
    val signals: List<SignalsDataEntity> = emptyList(),
    val sounded: CurrentProgramDataEntity? = null,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(name)
            writeString(normalizedName)
            writeString(regionId)
            // The Boolean is written as an int, and the reader treats any nonzero value as true.
            writeInt(if (radioStationActive) 1 else 0)
            // The count tells the reader how many elements to rebuild: for two signals it writes
            // 2, then two entity payloads.
            writeInt(signals.size)
            signals.forEach {
                it.writeToParcel(out, flags)
            }
            sounded.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)

                    // Inside apply this call goes to the smart-cast sounded entity, so its own
                    // fields follow the flag of 1.
                    writeToParcel(out, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LiveLocalStationDataEntity(id=$id, name=$name, normalizedName=$normalizedName, regionId=$regionId, " +
            "radioStationActive=$radioStationActive, signals=$signals, sounded=$sounded)"
    }

    companion object CREATOR : Parcelable.Creator<LiveLocalStationData> {
        override fun createFromParcel(parcel: Parcel): LiveLocalStationData {
            return LiveLocalStationData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                mutableListOf<SignalsDataEntity>().apply {
                    repeat(parcel.readInt()) {
                        add(SignalsDataEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt().takeIf {
                    it != 0
                }?.run {
                    CurrentProgramDataEntity.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<LiveLocalStationData?> {
            return arrayOfNulls(size)
        }
    }

}
