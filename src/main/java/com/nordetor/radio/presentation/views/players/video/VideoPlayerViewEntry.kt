/*
 * Describes what a video player screen is opened with, as three Parcelable variants: a video
 * entity with an id, any list item in car mode, or an audio entity with its list. Each variant
 * writes its own parcel layout by hand and has a matching CREATOR that reads the fields back in
 * the same order. The sealed parent has no creator of its own. A reader therefore needs the
 * concrete subclass, which writeParcelable records by class name.
 */
package com.nordetor.radio.presentation.views.players.video

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.items.AudioListItem

@Keep
sealed class VideoPlayerViewEntry : Parcelable {
    data class Video2(
        val video: AudioListItem.ItemsVideoViewEntity,
        val id: String
    ) : VideoPlayerViewEntry(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The video is written inline with no class-name header, so the reader must use
         * ItemsVideoViewEntity's own creator. The id follows it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            this.video.writeToParcel(dest, flags)
            dest.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Video2> {
                override fun createFromParcel(parcel: Parcel): Video2 {
                    // Consumes exactly the video's fields, which leaves the parcel positioned at
                    // the id.
                    val video = AudioListItem.ItemsVideoViewEntity.CREATOR.createFromParcel(parcel)
                    val id = parcel.readString()

                    return Video2(
                        video,
                        id!!
                    )
                }

                override fun newArray(size: Int): Array<Video2?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class VideoCarMode(
        val video: AudioListItem,
    ) : VideoPlayerViewEntry(), Parcelable {

        override fun describeContents(): Int {
           return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
           // writeParcelable records the class name, so any AudioListItem subtype can round-trip
           // through this variant.
           dest.writeParcelable(this.video, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VideoCarMode> {
                override fun createFromParcel(parcel: Parcel): VideoCarMode {
                    val video =  parcel.readParcelable<AudioListItem?>(VideoCarMode::class.java.classLoader)
                    return VideoCarMode(
                        video!!
                    )
                }

                override fun newArray(size: Int): Array<VideoCarMode?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Audio(
        val audio: AudioListItem.ItemsAudioViewEntity,
        val items: List<AudioListItem>
    ) : VideoPlayerViewEntry(), Parcelable {

        override fun describeContents(): Int {
           return 0
        }

        /**
         * The audio is written inline, followed by a count and then each list item as a parcelable
         * with its class name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
           this.audio.writeToParcel(dest, flags)
            dest.writeInt(this.items.size)
            this.items.forEach {   dest.writeParcelable(it, flags) }
        }


        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Audio> {
                override fun createFromParcel(parcel: Parcel): Audio {
                    // parcelableCreator looks up the Parcelable.Creator of the given type, which
                    // reads the audio's inline fields.
                    val audio = parcelableCreator<AudioListItem.ItemsAudioViewEntity>().createFromParcel(parcel)
                    val itemsCount = parcel.readInt()
                    val items = ArrayList<AudioListItem?>(itemsCount).apply {
                        // A count of 0 makes this range empty, which yields an empty list.
                        for (i in 0..itemsCount - 1) {
                          add(parcel.readParcelable(Audio::class.java.classLoader))
                        }
                    }

                    return Audio(
                        audio,
                        items as List<AudioListItem>
                    )
                }

                override fun newArray(size: Int): Array<Audio?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
