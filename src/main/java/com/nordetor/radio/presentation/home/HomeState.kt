/*
 * Parcelable state for the home screen, with one Init variant that holds the player view model,
 * the profile start destination, the login flag, the ad unit ids and the sticky ad sizes. The view
 * model mutates these fields in place and then re-posts the same object. writeToParcel and CREATOR
 * must stay in step, because each field is written and read back by position, so any new field
 * goes at the same place in both.
 */
package com.nordetor.radio.presentation.home

import android.os.Parcel
import android.os.Parcelable

import com.nordetor.radio.presentation.entities.AdvertisementSizeEntity
import com.nordetor.radio.presentation.views.players.PlayerViewModel

sealed class HomeState : Parcelable {
    data class Init(
        val player: PlayerViewModel,
        var profileStartDestination: Int,
        var isLogged: Boolean,
        var playerAdUnitId: String,
        var homeAdUnitId: String,
        var musicAdUnitId: String,
        var podcastAdUnitId: String,
        var sticky: String,
        var stickySize: List<AdvertisementSizeEntity>
    ) : HomeState() {
        /**
         * No-argument defaults: a fresh PlayerViewModel, start destination -1, not logged in,
         * empty ad unit ids and no sticky sizes.
         */
        constructor() : this(
            PlayerViewModel(),
            -1,
            false,
            "", "", "", "", "", listOf()
        )

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                player.writeToParcel(out, flags)
                writeInt(profileStartDestination)
                // The Boolean is stored as an int, 1 or 0, and the reader treats any non-zero
                // value as true.
                writeInt(if (isLogged) 1 else 0)
                writeString(playerAdUnitId)
                writeString(homeAdUnitId)
                writeString(musicAdUnitId)
                writeString(podcastAdUnitId)
                writeString(sticky)

                // The count goes first so the reader knows how many entries follow; two sizes
                // write 2 and then each entry in list order.
                writeInt(stickySize.size)
                stickySize.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Init> = object : Parcelable.Creator<Init> {
                override fun createFromParcel(source: Parcel) = source.run {
                    // Reads in exactly the write order; each string is asserted non-null, so a
                    // null where a string is expected throws.
                    Init(
                        PlayerViewModel.CREATOR.createFromParcel(source),
                        readInt(),
                        readInt() != 0,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        MutableList(readInt()) {
                            // MutableList takes the count read just before it and then builds that
                            // many entries from the same parcel, so a count of 0 gives an empty
                            // list.
                            AdvertisementSizeEntity.CREATOR.createFromParcel(source)
                        }
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Init>(size)
            }
        }
    }
}
