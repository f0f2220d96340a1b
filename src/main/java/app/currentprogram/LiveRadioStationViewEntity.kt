/*
 * Converts live radio station business records into a parcelable view model and sends that model
 * through an Android Parcel. The two build functions copy fields across one by one. The station's
 * program comes from the record's sounded value, and its signals come from
 * SignalsViewEntity.build. writeToParcel and the Parcel constructor have to list the fields in the
 * same order, because a Parcel holds no field names and is read back strictly in the sequence it
 * was written.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable

import app.entity.LiveRadioStationBusinessEntity

/**
 * Every property has a default value, so an instance can be made with no arguments; the default
 * base colour is black.
 */
data class LiveRadioStationViewEntity(val id: String = "",
                                  val signals: List<SignalsViewEntity> = listOf(),
                                  val baseColor: String = "#000000",
                                  val colors: List<String> = listOf(),
                                  val gradientLocations: List<Float> = listOf(),
                                  val stationName: String = "",
                                  val urlIcon: String = "",
                                  val urlHeaderBackground: String = "",
                                  val program: CurrentProgramViewEntity = CurrentProgramViewEntity(),
                                  val normalizedName:String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them. Each readString result is
     * asserted non-null, which matches the writer because every string it writes comes from a
     * non-null property. For signals and gradientLocations, the count is read first and then that
     * many items are read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            ArrayList<SignalsViewEntity>().apply { repeat(parcel.readInt()) { SignalsViewEntity.CREATOR.createFromParcel(parcel).let { add(it) } } },
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            ArrayList<Float>().apply { repeat(parcel.readInt()) { parcel.readFloat().let { add(it) } } },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            CurrentProgramViewEntity.CREATOR.createFromParcel(parcel),
            parcel.readString()!!)

    companion object {
        // Keeps the input order and converts each record with the single-record build, so an empty
        // input gives an empty list.
        fun build(list: List<LiveRadioStationBusinessEntity>): List<LiveRadioStationViewEntity> =
                mutableListOf<LiveRadioStationViewEntity>().also { list1 ->
                    list.forEach {
                        list1.add(build(it))
                    }
                }

        // A field-for-field copy, except that signals and program are converted by their own view
        // types' build functions; program is built from the record's sounded value.
        fun build(d: LiveRadioStationBusinessEntity): LiveRadioStationViewEntity =
                LiveRadioStationViewEntity(
                        id = d.id,
                        signals = SignalsViewEntity.build(d.signals),
                        baseColor = d.baseColor,
                        colors = d.colors,
                        gradientLocations = d.gradientLocations,
                        stationName = d.stationName,
                        urlIcon = d.urlIcon,
                        urlHeaderBackground = d.urlHeaderBackground,
                        program = CurrentProgramViewEntity.build(d.sounded),
                        normalizedName = d.normalizedName
                )

        // Android looks up this static CREATOR field to rebuild instances, which is why it needs
        // @JvmField.
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveRadioStationViewEntity> {
            override fun createFromParcel(parcel: Parcel) = LiveRadioStationViewEntity(parcel)

            override fun newArray(size: Int) = arrayOfNulls<LiveRadioStationViewEntity>(size)

        }
    }

    /**
     * The write order here is the format contract with the Parcel constructor, so any field added
     * or moved must change both places the same way.
     */
    override fun writeToParcel(dest: Parcel, flag:Int) {
        dest.writeString(id)
        dest.run {
            // Writes the item count before the items so the reader knows how many to read; for
            // example, two signals give 2, then signal one, then signal two.
            writeInt(signals.size)
            signals.forEach { i ->
                i.writeToParcel(this, flag)
            }
        }
        dest.writeString(baseColor)
        // Uses the writer that pairs with createStringArrayList in the constructor.
        dest.writeStringList(colors)
        dest.run {
            writeInt(gradientLocations.size)
            gradientLocations.forEach { i ->
                writeFloat(i)
            }
        }
        dest.writeString(stationName)
        dest.writeString(urlIcon)
        dest.writeString(urlHeaderBackground)
        // The nested program writes its fields inline into the same parcel, so its data sits
        // between urlHeaderBackground and normalizedName.
        program.writeToParcel(dest,flag)
        dest.writeString(normalizedName)
    }
}
