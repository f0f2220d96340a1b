/*
 * Holds the state a maximized player screen shows, as the single Player variant of a sealed
 * Parcelable type, and converts it to and from an Android Parcel. writeToParcel writes every field
 * in one fixed order, and createFromParcel reads them back in that same order, then passes them by
 * position to the constructor. The write order, the read order and the constructor's parameter
 * order must therefore change together. Booleans travel as ints, enums travel by constant name,
 * and nested list items travel as parcelables.
 */
package com.nordetor.radio.presentation.views.players.maximized

import android.os.Parcel
import android.os.Parcelable
import model.player.ItemActionType
import model.player.MusicProvider
import model.player.PlaybackState
import app.items.AudioListItem

sealed class PlayerEntry : Parcelable {

    /**
     * Mutable data class: equals and hashCode cover every constructor property, including the
     * items list. The defaults apply only when a Player is built in code, because the parcel path
     * passes every argument explicitly.
     */
    data class Player(
        var text1 :String = "",
        var text2 :String = "",
        var coverUrl :String = "",
        var text3 :String = "",
        var text4 :String = "",
        var duration :Int = 0,
        var position :Int = 0,
        var seekVisible :Boolean = false,
        var playState : PlaybackState = PlaybackState.PLAY,
        var advanceReverseVisible :Boolean = false,
        var nextPreviousVisible :Boolean = false,
        var favouriteState :ItemActionType = ItemActionType.NONE,
        var shareVisible :Boolean = false,
        var voteVisible :Boolean = false,
        var linkedPlatformState : MusicProvider = MusicProvider.TRITON,
        var item : AudioListItem? = null  ,
        var isLogged: Boolean = false,
        var shareSelected: Boolean = false,
        var dialogShowSelected: Boolean = false,
        var dialogShowVoted : Boolean = false,
        var typeItem: String = "",
        var isFavChange: Boolean = false,
        var isFav: Boolean = false,
        var items: List<AudioListItem> = emptyList(),
        var register: Boolean = false,
        var hideFavourite: Boolean = false
    ) : PlayerEntry(),Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Player> {
                override fun createFromParcel(parcel: Parcel): Player {
                    // Each read must match the write at the same position in writeToParcel. One
                    // missing or extra read shifts every later field, so later values come out
                    // wrong or the read fails.
                    val text1 = parcel.readString()
                    val text2 = parcel.readString()
                    val coverUrl = parcel.readString()
                    val text3 = parcel.readString()
                    val text4 = parcel.readString()
                    val duration = parcel.readInt()
                    val position = parcel.readInt()
                    // A boolean is read from an int: the writer sends 1 or 0, and any non-zero
                    // value reads back as true.
                    val seekVisible = parcel.readInt() != 0
                    // An enum is rebuilt from its constant name. valueOf throws
                    // IllegalArgumentException if the name is not a constant of PlaybackState.
                    val playState = PlaybackState.valueOf(parcel.readString()!!)
                    val advanceReverseVisible = parcel.readInt() != 0
                    val nextPreviousVisible = parcel.readInt() != 0
                    // The name is checked against ItemActionType here and turned back into a
                    // string; the constructor call converts it to the enum a second time.
                    val favouriteState = ItemActionType.valueOf(parcel.readString()!!).name
                    val shareVisible = parcel.readInt() != 0
                    val voteVisible = parcel.readInt() != 0
                    val linkedPlatformState = MusicProvider.valueOf(parcel.readString()!!)
                    // The class loader must be able to load whichever AudioListItem subclass
                    // writeParcelable recorded. A null item written by writeParcelable comes back
                    // as null.
                    val item = parcel.readParcelable<AudioListItem?>(Player::class.java.classLoader)
                    val isLogged = parcel.readInt() != 0
                    val shareSelected = parcel.readInt() != 0
                    val dialogShowSelected = parcel.readInt() != 0
                    val dialogShowVoted = parcel.readInt() != 0
                    val type = parcel.readString()
                    val isFavChange = parcel.readInt() != 0
                    val isFav = parcel.readInt() != 0


                    // The list arrives as a count followed by that many parcelables. For example,
                    // a count of 2 runs the loop for i = 0 and 1; a count of 0 gives the empty
                    // range 0..-1 and an empty list.
                    val itemsCount: Int = parcel.readInt()
                    val items = ArrayList<AudioListItem?>(itemsCount).apply {
                        for (i in 0..itemsCount - 1) {
                            add(parcel.readParcelable(Player::class.java.classLoader))
                        }


                    }
                    val register = parcel.readInt() != 0
                    val hideFavourite = parcel.readInt() != 0

                    // Arguments are positional, so they must follow the constructor's declaration
                    // order exactly.
                    return Player(

                    text1 as String,
                    text2 as String,
                    coverUrl as String,
                    text3 as String,
                    text4 as String,
                    duration,
                    position,
                    seekVisible,
                    playState,
                    advanceReverseVisible,
                    nextPreviousVisible,
                    favouriteState.let { ItemActionType.valueOf(it)},
                    shareVisible,
                    voteVisible,
                    linkedPlatformState,
                    item,
                    isLogged,
                    shareSelected,
                    dialogShowSelected,
                    dialogShowVoted,
                    type as String,
                    isFavChange,
                    isFav,
                    items as List<AudioListItem>,
                    register,
                    hideFavourite
                    )
                }

                // Part of the Parcelable.Creator contract: it supplies a typed array of the
                // requested size with every slot null.
                override fun newArray(size: Int): Array<Player?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Returns 0 because no field written here carries a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes fields in the order that createFromParcel reads them; any new field needs a write
         * here and a read at the same position there.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.text1)
            out.writeString(this.text2)
            out.writeString(this.coverUrl)
            out.writeString(this.text3)
            out.writeString(this.text4)
            out.writeInt(this.duration)
            out.writeInt(this.position)
            if (this.seekVisible) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }

            out.writeString(this.playState.name)

            if (this.advanceReverseVisible) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }

            if (this.nextPreviousVisible) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }

            out.writeString(this.favouriteState.name)

            if (this.shareVisible) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }

            if (this.voteVisible) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }

            out.writeString(this.linkedPlatformState.name)
            // writeParcelable writes the concrete class name before the contents, or a null
            // marker, so item may be null or any AudioListItem subtype.
            out.writeParcelable(this.item, flags)
            if (this.isLogged) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }
            if (this.shareSelected) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }
            if (this.dialogShowSelected) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }
            if (this.dialogShowVoted) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }
            out.writeString(this.typeItem)
            if (this.isFavChange) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }

            if (this.isFav) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }

            // The size is written before the elements so the reader knows how many parcelables to
            // read.
            out.writeInt(this.items.size)
           this.items.forEach {   out.writeParcelable(it, flags) }

            if (this.register) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }

            if (this.hideFavourite) {
                out.writeInt(1 as Int)
            } else {
                out.writeInt(0 as Int)
            }
        }

    }

}
