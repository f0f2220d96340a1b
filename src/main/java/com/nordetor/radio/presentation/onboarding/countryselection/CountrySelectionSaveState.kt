/*
 * Saves the country-selection step's state across process death by flattening it into a Parcel.
 * Each of the two subclasses writes the station count, then each station as a Parcelable, then its
 * name string, and its Creator reads the same fields back in the same order. Adding or moving a
 * field means changing writeToParcel and createFromParcel together, or later reads pick up the
 * wrong bytes.
 */
package com.nordetor.radio.presentation.onboarding.countryselection

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.StationItem

sealed class CountrySelectionSaveState : Parcelable {

    /**
     * Holds the chosen country name and its stations. For "Spain" with two stations, the parcel
     * holds the int 2, station one, station two and then "Spain".
     */
    class CountrySaveState(val countryName: String, val stations: ArrayList<StationItem>) :
        CountrySelectionSaveState() {

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is how the Android framework finds
             * it by reflection.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<CountrySaveState> =
                CountrySaveStateCreator()
        }

        /**
         * Zero means no file descriptors are flattened into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The count goes first so createFromParcel knows how many stations to read before it
            // reaches the name.
            out.writeInt(stations.size)
            val iterator = stations.iterator()
            while (iterator.hasNext()) {
                // Each station is cast to Parcelable, so StationItem has to implement Parcelable
                // or this line throws ClassCastException.
                out.writeParcelable(iterator.next() as Parcelable?, flags)
            }
            out.writeString(countryName)
        }

        class CountrySaveStateCreator : Parcelable.Creator<CountrySaveState> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CountrySaveState {
                // Reads must mirror writeToParcel exactly: count, then that many stations, then
                // the name.
                val size = parcel.readInt()
                val list = ArrayList<StationItem?>(size)
                for (i in 0 until size) {
                    list.add(
                        parcel.readParcelable<StationItem>(
                            CountrySaveState::class.java.classLoader
                        )
                    )
                }
                // The name is written last, so it is read last; the !! throws if a null string was
                // read.
                return CountrySaveState(parcel.readString()!!, list as ArrayList<StationItem>)
            }

            /**
             * Framework hook for typed arrays; every slot starts as null.
             */
            override fun newArray(size: Int): Array<CountrySaveState?> {
                return arrayOfNulls(size)
            }

        }

    }

    /**
     * Same parcel layout as CountrySaveState, but the trailing string is a station name.
     */
    class StationSaveState(val stationName: String, val stations: ArrayList<StationItem>) :
        CountrySelectionSaveState() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StationSaveState> =
                StationSaveStateCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(stations.size)
            val iterator = stations.iterator()
            while (iterator.hasNext()) {
                out.writeParcelable(iterator.next() as Parcelable?, flags)
            }
            out.writeString(stationName)
        }

        class StationSaveStateCreator : Parcelable.Creator<StationSaveState> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): StationSaveState {
                val size = parcel.readInt()
                val list = ArrayList<StationItem?>(size)
                for (i in 0 until size) {
                    list.add(
                        parcel.readParcelable<StationItem>(
                            StationSaveState::class.java.classLoader
                        )
                    )
                }
                return StationSaveState(parcel.readString()!!, list as ArrayList<StationItem>)
            }

            override fun newArray(size: Int): Array<StationSaveState?> {
                return arrayOfNulls(size)
            }

        }

    }

}
