/*
 * Defines two parcelable player states: one holds a video player's playback and display fields,
 * the other a pre-roll flag with its URL. Each has its own hand-written Parcel writer and CREATOR.
 * Parcel carries no field names, so the write order and the read order must match field for field.
 * Booleans travel as ints, and the visibility fields hold View.VISIBLE or View.GONE ints.
 */
package com.nordetor.radio.presentation.views.players.video

import android.os.Parcel
import android.os.Parcelable
import android.view.View.GONE
import android.view.View.VISIBLE

sealed class PlayerItem : Parcelable {

    data class VideoPlayer(
        var id: String = "",
        var title: String = "",
        var subtitle: String = "",
        var uri: String = "",
        var duration: Int = 0,
        var position: Int = 0,
        var postionText: String = "",
        var durationText: String = "",
        var showPlayButton: Int = VISIBLE,
        var showPauseButton: Int = GONE,
        val showReverseButton: Int = VISIBLE,
        val showAdvanceButton: Int = VISIBLE,
        val showSeekBar: Int = VISIBLE,
        var showYoutube: Boolean = false,
        val showNative: Boolean = false,
        var isLogged: Boolean = false,
        var typeItem: String = "",
        var tagRadioStationName: String = "",
        var tagSectionName: String = "",
        var tagNameNormalized: String = "",
        var isPlayerPrepared: Boolean = false
    ) : PlayerItem() {

        /**
         * Writes all 21 fields in constructor order, and createFromParcel reads them back by
         * position. Adding, removing or reordering a field here needs the same change there, or
         * later values land in the wrong fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.id)
            out.writeString(this.title)
            out.writeString(this.subtitle)
            out.writeString(this.uri)
            out.writeInt(this.duration)
            out.writeInt(this.position)
            out.writeString(this.postionText)
            out.writeString(this.durationText)
            out.writeInt(this.showPlayButton)
            out.writeInt(this.showPauseButton)
            out.writeInt(this.showReverseButton)
            out.writeInt(this.showAdvanceButton)
            out.writeInt(this.showSeekBar)
            // Each boolean is stored as an int, 1 for true and 0 for false, and the reader treats
            // any non-zero value as true.
            out.writeInt(if (this.showYoutube) 1 else 0)
            out.writeInt(if (this.showNative) 1 else 0)
            out.writeInt(if (this.isLogged) 1 else 0)
            out.writeString(this.typeItem)
            out.writeString(this.tagRadioStationName)
            out.writeString(this.tagSectionName)
            out.writeString(this.tagNameNormalized)
            out.writeInt(if (this.isPlayerPrepared) 1 else 0)
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int { return 0 }

        class VideoPlayerCreator : Parcelable.Creator<VideoPlayer> {
            override fun createFromParcel(parcel: Parcel): VideoPlayer {
                // Passes values to the constructor by position in writeToParcel's order. The !!
                // turns a null string from the parcel into a NullPointerException, since every
                // string field is non-null.
                return VideoPlayer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VideoPlayer?> { return arrayOfNulls(size) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoPlayer> = VideoPlayerCreator()
        }
    }

    data class PreRoll(
        val showPreRoll: Boolean = false,
        var preRollUrl: String = ""
    ) : PlayerItem() {

        /**
         * Writes the flag as 1 or 0, then the URL, and PreRollCreator reads them back in the same
         * order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (this.showPreRoll) 1 else 0)
            out.writeString(this.preRollUrl)
        }

        override fun describeContents(): Int { return 0 }

        class PreRollCreator : Parcelable.Creator<PreRoll> {
            override fun createFromParcel(parcel: Parcel): PreRoll {
                // A null URL in the parcel throws here rather than becoming an empty string.
                return PreRoll(
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PreRoll?> { return arrayOfNulls(size) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PreRoll> = PreRollCreator()
        }
    }
}
