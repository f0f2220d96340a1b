/*
 * Holds the live screen's state as a Parcelable so it can be written into a Parcel and rebuilt
 * from one. Its one variant, Init, carries the station list, the chosen station and favourite, the
 * player models with the chosen player, two positions, and lists of playback states and
 * components. writeToParcel and the Parcel constructor must keep the same field order, because the
 * Parcel stores no field names.
 */
package com.nordetor.radio.presentation.home.live


import android.os.Parcel
import android.os.Parcelable
import app.currentprogram.LiveRadioStationViewEntity
import app.currentprogram.PlaybackState
import app.items.ComponentEntity
import com.nordetor.radio.presentation.views.liveplayer.LivePlayerViewModel

sealed class LiveState() : Parcelable {
    data class Init(
        var stations: List<LiveRadioStationViewEntity>,
        var selectedStation: LiveRadioStationViewEntity,
        val selectedFavouriteStation: LiveRadioStationViewEntity,
        var selectedStationAdapterPos: Int,
        val players: List<LivePlayerViewModel>,
        var selectedPlayer: LivePlayerViewModel,
        var scrollToPos: Int,
        var listPlaying:ArrayList<PlaybackState>,
        var listComponents:ArrayList<ComponentEntity>
    ) : LiveState() {

        /**
         * Starts both positions at -1 and builds the selected station, favourite and player as
         * default objects rather than leaving them null.
         */
        constructor() : this(
            emptyList(),
            LiveRadioStationViewEntity(),
            LiveRadioStationViewEntity(),
            -1,
            emptyList(),
            LivePlayerViewModel(),
            -1,
            arrayListOf(),
            arrayListOf()
        )
        /**
         * Reads fields back in exactly the order writeToParcel wrote them. Each list is a count
         * followed by that many entries, so a change to the write order or to a count shifts every
         * later read.
         */
        constructor(parcel: Parcel) : this(
            ArrayList<LiveRadioStationViewEntity>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // Stations were written straight through writeToParcel with no class name, so
                    // the CREATOR reads them directly.
                    add(LiveRadioStationViewEntity.CREATOR.createFromParcel(parcel))
                }
            },
            LiveRadioStationViewEntity.CREATOR.createFromParcel(parcel),
            LiveRadioStationViewEntity.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            ArrayList<LivePlayerViewModel>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(LivePlayerViewModel.CREATOR.createFromParcel(parcel))
                }
            },
            LivePlayerViewModel.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            ArrayList<PlaybackState>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // These entries were written with writeParcelable, which stores the class name
                    // first, so they are read back with readParcelable and a class loader instead
                    // of a CREATOR; the !! throws if an entry comes back null.
                    add(parcel.readParcelable( Init::class.java.classLoader)!!)
                }
            },
            ArrayList<ComponentEntity>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(parcel.readParcelable( Init::class.java.classLoader)!!)
                }
            },
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(stations.size)
            stations.forEach { it.writeToParcel(parcel, flags) }
            selectedStation.writeToParcel(parcel, flags)
            selectedFavouriteStation.writeToParcel(parcel, flags)
            parcel.writeInt(selectedStationAdapterPos)
            parcel.writeInt(players.size)
            players.forEach { it.writeToParcel(parcel, flags) }
            selectedPlayer.writeToParcel(parcel, flags)
            parcel.writeInt(scrollToPos)
            parcel.writeInt(listPlaying.size)
            listPlaying.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(listComponents.size)
            listComponents.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Init> {
            override fun createFromParcel(parcel: Parcel): Init {
                return Init(parcel)
            }

            override fun newArray(size: Int): Array<Init?> {
                return arrayOfNulls(size)
            }
        }
    }
}
