/*
 * Holds the player UI's display state as a Parcelable, so it can be written to a Parcel and
 * rebuilt later. The only variant, Player, is a mutable data holder with cover, two text lines,
 * timing, button visibility, the matched list item and favourite/login flags. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import app.items.AudioListItem

sealed class PlayerState : Parcelable {

    data class Player(
        var coverUrl: String,
        var text1: String,
        var text2: String,
        var duration: Int,
        var position: Int,
        var showPlayButton: Boolean,
        var showPauseButton: Boolean,
        var showLoadingButton: Boolean,
        var showSeekBar: Boolean,
        var item: AudioListItem?,
        var isLogged: Boolean,
        var isFavChange: Boolean,
        var isFav: Boolean,
        var favouriteState: MediaType = MediaType.NONE,
        var register: Boolean,
    ) : PlayerState() {

        /**
         * Starts with every button flag and the seek bar shown, all texts empty, zero timing, no
         * item and all login and favourite flags false.
         */
        constructor() : this(
            "",
            "",
            "",
            0,
            0,
            true,
            true,
            true,
            true,
            null,
            false,
            false,
            false,
            MediaType.NONE,
            false
        )

        override fun describeContents() = 0

        /**
         * Booleans are written as ints, 1 for true and 0 for false. The enum is written by its
         * name. Any change to this order must be made in createFromParcel too.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(coverUrl)
            dest.writeString(text1)
            dest.writeString(text2)
            dest.writeInt(duration)
            dest.writeInt(position)
            dest.writeInt(if (showPlayButton) 1 else 0)
            dest.writeInt(if (showPauseButton) 1 else 0)
            dest.writeInt(if (showLoadingButton) 1 else 0)
            dest.writeInt(if (showSeekBar) 1 else 0)
            dest.writeParcelable(item, flags)
            dest.writeInt(if (isLogged) 1 else 0)
            dest.writeInt(if (isFavChange) 1 else 0)
            dest.writeInt(if (isFav) 1 else 0)
            dest.writeString(favouriteState.name)
            dest.writeInt(if (register) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Player> {
            override fun createFromParcel(parcel: Parcel): Player {
                // Reads each field in exactly the order writeToParcel wrote it, and any non-zero
                // int reads back as true. The !! reads fail if a string slot holds null.
                // MediaType.valueOf throws if the stored name matches no current constant.
                return Player(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable(Player::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    MediaType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                )
            }

            /**
             * Kotlin's arrayOfNulls gives the Parcelable framework an array of the requested size
             * with every slot null.
             */
            override fun newArray(size: Int): Array<Player?> {
                return arrayOfNulls(size)
            }
        }
    }
}
