/*
 * Defines the parcelable states that the playlist view model emits. Each subclass writes its
 * fields in a fixed order, and its CREATOR reads them back in that same order, so a change to one
 * side needs the same change to the other.
 */
package com.nordetor.radio.presentation.typeslivescomponents.playlist

import android.os.Parcel
import android.os.Parcelable
import app.items.ComponentEntity
import com.nordetor.radio.presentation.views.players.PlayerViewModel

sealed class TypePlaylistViewState : Parcelable {

    class PlaySongsState(
            var songsPlaylist: ArrayList<ComponentEntity> = arrayListOf(),
            var isLogged : Boolean = false,
            var register : Boolean = false
    ) : TypePlaylistViewState(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The size goes first so createFromParcel knows how many components to read; a list of
            // 2 writes 2, then two parcelables, then the two flags.
            parcel.writeInt(songsPlaylist.size)
            for (component in songsPlaylist) {
                parcel.writeParcelable(component, flags)
            }
            // Booleans are stored as ints, 1 for true and 0 for false, and are decoded by
            // comparing with 0.
            parcel.writeInt(if (isLogged) 1 else 0)
            parcel.writeInt(if (register) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlaySongsState) return false
            if (songsPlaylist != other.songsPlaylist) return false
            if (isLogged != other.isLogged) return false
            return register == other.register
        }

        // Booleans count as 1 or 0 in the hash
        override fun hashCode(): Int {
            // For example, a list hash of 10 with isLogged true and register false gives
            // (10*31+1)*31+0 = 9641.
            val result = songsPlaylist.hashCode() * 31 + (if (isLogged) 1 else 0)
            return result * 31 + (if (register) 1 else 0)
        }

        override fun toString(): String {
            return "PlaySongs(songsPlaylist=$songsPlaylist, isLogged=$isLogged, register=$register)"
        }

        companion object CREATOR : Parcelable.Creator<PlaySongsState> {
            override fun createFromParcel(parcel: Parcel): PlaySongsState {
                val size = parcel.readInt()
                // The list is built as nullable because readParcelable may return null; the
                // unchecked cast below relabels it without checking its elements.
                val songsList = ArrayList<ComponentEntity?>(size)
                repeat(size) {
                    songsList.add(parcel.readParcelable(PlaySongsState::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                return PlaySongsState(songsList as ArrayList<ComponentEntity>, parcel.readInt()!= 0, parcel.readInt()!= 0)
            }

            override fun newArray(size: Int): Array<PlaySongsState?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PlayerState2(
        val player: PlayerViewModel = PlayerViewModel()
    ) : TypePlaylistViewState(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The whole parcel is delegated to PlayerViewModel, so it must be read back only
            // through PlayerViewModel.CREATOR.
            player.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Player(player=$player)"
        }

        companion object CREATOR : Parcelable.Creator<PlayerState2> {
            override fun createFromParcel(parcel: Parcel): PlayerState2 {
                return PlayerState2(PlayerViewModel.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<PlayerState2?> {
                return arrayOfNulls(size)
            }
        }
    }

}
