/*
 * Holds a named section of audio, video and playlist items and carries it across Android Parcels
 * by hand. writeToParcel emits the id, then the name, then three counted lists in a fixed order.
 * MusicSectionCreator reads them back in exactly that order, so any change to one side must be
 * mirrored in the other. CREATOR exposes the creator to the platform.
 */
package app.currentprogram

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity

data class MusicSection(
    val id:String,
    val sectionName:String,
    val musicList: List<ItemsAudioViewEntity> = emptyList(),
    val videoList: List<ItemsVideoViewEntity> = emptyList(),
    val playList: List<ItemsPlaylistViewEntity> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the data-class output, printing the label MyMusicViewEntity followed by every
     * field.
     */
    override fun toString(): String {
        return "MyMusicViewEntity(id=" + id + ", sectionName=" + sectionName + ", musicList=" + musicList +
            ", videoList=" + videoList + ", playList=" + playList + ')'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(sectionName)
        // Each list is written as its size followed by its items
        dest.writeInt(musicList.size)
        musicList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(videoList.size)
        videoList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(playList.size)
        playList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class MusicSectionCreator : Parcelable.Creator<MusicSection> {
        override fun createFromParcel(source: Parcel): MusicSection {
            // Each !! throws if that string was written as null. Each List(n) reads its count
            // first and then calls the item creator n times, so counts 2, 0, 1 give two audio
            // items, no video and one playlist.
            return MusicSection(source.readString()!!, source.readString()!!,
                List(source.readInt()) {
                    // Every item creator must read exactly what that item's writeToParcel wrote,
                    // or all later fields are misread.
                    parcelableCreator<ItemsAudioViewEntity>().createFromParcel(source)
                },
                List(source.readInt()) {
                    ItemsVideoViewEntity.CREATOR.createFromParcel(source)
                },
                List(source.readInt()) {
                    ItemsPlaylistViewEntity.CREATOR.createFromParcel(source)
                }
                )
        }

        override fun newArray(size: Int): Array<MusicSection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicSection> = MusicSectionCreator()
    }
}
