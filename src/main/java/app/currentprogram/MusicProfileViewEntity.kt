/*
 * Turns media collections into a parcelable profile of five media lists: audios, playlists,
 * videos, programs and podcast details. It also writes that profile to an Android Parcel and reads
 * it back. Building a profile takes only the items of the first group of each media kind in a
 * collection. When a kind has no groups, an empty item list is used instead. In the parcel, each
 * list appears as a null flag, then a count, then its items, and the five lists are always in the
 * order audios, playlist, videos, programs, podscast.
 */
package app.currentprogram

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import app.entity.LiveComponentsItemsBusinessEntity
import app.entity.MediaCollection

import app.items.AudioListItem
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.AudioListItem.ItemsPodcastViewEntity
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.AudioListItem.ItemsAudioViewEntity

/**
 * Each list is nullable, and the parcel format keeps null apart from empty.
 */
data class MusicProfileViewEntity(val audios: List<ItemsAudioViewEntity>?,
                              val playlist: List<ItemsPlaylistViewEntity>?,
                              val videos: List<ItemsVideoViewEntity>?,
                              val programs: List<ItemsPodcastViewEntity>?,
                              val podscast: List<ItemsPodcastDetailViewEntity>?) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * For each list in turn, a leading 0 means null. Any other value means a count follows, then
     * that many items, which are read with that item type's creator.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else mutableListOf<ItemsAudioViewEntity>().also { list ->
                repeat(parcel.readInt()) {
                    // parcelableCreator from kotlinx.parcelize fetches the type's
                    // Parcelable.Creator, which is how these entries are read where no CREATOR is
                    // named directly.
                    parcelableCreator<ItemsAudioViewEntity>().createFromParcel(parcel).let { i ->
                        list.add(i)
                    }

                }
            },
            if (parcel.readInt() == 0) null else mutableListOf<ItemsPlaylistViewEntity>().also { list ->
                repeat(parcel.readInt()) {
                    ItemsPlaylistViewEntity.CREATOR.createFromParcel(parcel).let { i ->
                        list.add(i)
                    }

                }
            },
            if (parcel.readInt() == 0) null else mutableListOf<ItemsVideoViewEntity>().also { list ->
                repeat(parcel.readInt()) {
                    ItemsVideoViewEntity.CREATOR.createFromParcel(parcel).let { i ->
                        list.add(i)
                    }

                }
            },
            if (parcel.readInt() == 0) null else mutableListOf<ItemsPodcastViewEntity>().also { list ->
                repeat(parcel.readInt()) {
                    ItemsPodcastViewEntity.CREATOR.createFromParcel(parcel).let { i ->
                        list.add(i)
                    }

                }
            },
            if (parcel.readInt() == 0) null else mutableListOf<ItemsPodcastDetailViewEntity>().also { list ->
                repeat(parcel.readInt()) {
                    parcelableCreator<ItemsPodcastDetailViewEntity>().createFromParcel(parcel).let { i ->
                        list.add(i)
                    }

                }
            })

    companion object {
        // Folds into a fresh ArrayList and converts each collection in input order; an empty input
        // gives an empty list.
        fun build(list: List<MediaCollection>): List<MusicProfileViewEntity> =
                list.fold(ArrayList<MusicProfileViewEntity>()) { acc, d ->
                    build(d).let {
                        acc.add(it)
                        acc
                    }
                }

        // Only index 0 of each group list is used, and any later groups of the same kind are
        // ignored. The programs groups feed ItemsPodcastViewEntity and the podcast groups feed
        // ItemsPodcastDetailViewEntity.
        fun build(d: MediaCollection): MusicProfileViewEntity =
                let {

                    // The isNotEmpty check keeps index 0 from being read on an empty group list;
                    // with no groups, the item build gets an empty list.
                    val audios = if(d.audios.isNotEmpty()) d.audios[0].items else mutableListOf<LiveComponentsItemsBusinessEntity>()
                    val videos = if(d.videos.isNotEmpty()) d.videos[0].items else mutableListOf<LiveComponentsItemsBusinessEntity>()
                    val podScrast = if(d.podcast.isNotEmpty()) d.podcast[0].items else mutableListOf<LiveComponentsItemsBusinessEntity>()
                    val program = if(d.programs.isNotEmpty()) d.programs[0].items else mutableListOf<LiveComponentsItemsBusinessEntity>()
                    val playList = if(d.playlist.isNotEmpty()) d.playlist[0].items else mutableListOf<LiveComponentsItemsBusinessEntity>()
                    MusicProfileViewEntity(
                            audios = ItemsAudioViewEntity.build(audios),
                            playlist = ItemsPlaylistViewEntity.build(playList),
                            videos = ItemsVideoViewEntity.build(videos),
                            programs = ItemsPodcastViewEntity.build(program),
                            podscast = ItemsPodcastDetailViewEntity.build(podScrast)
                    )
                }

        // The static creator that Android uses to rebuild this profile from a parcel.
        @JvmField
        val CREATOR = object : Parcelable.Creator<MusicProfileViewEntity> {
            override fun createFromParcel(parcel: Parcel) = MusicProfileViewEntity(parcel)

            override fun newArray(size: Int) = arrayOfNulls<MusicProfileViewEntity>(size)

        }
    }

    /**
     * The five blocks must stay in the same order as the constructor's arguments, or every later
     * list would be read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        audios.let { list ->
            if (list == null) {
                // A null list is written as the single flag 0, with no count and no items.
                dest.writeInt(0)
            } else {
                // A non-null flag of 1 comes before the count. For example, an empty list writes 1
                // then 0, and a list of two writes 1, 2, then both items.
                dest.writeInt(1)
                list.let {
                    dest.writeInt(it.size)
                    it.forEach { i ->
                        i.writeToParcel(dest, flags)
                    }
                }
            }
        }
        playlist.let { list ->
            if (list == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                list.let {
                    dest.writeInt(it.size)
                    it.forEach { i ->
                        i.writeToParcel(dest, flags)
                    }
                }
            }
        }
        videos.let { list ->
            if (list == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                list.let {
                    dest.writeInt(it.size)
                    it.forEach { i ->
                        i.writeToParcel(dest, flags)
                    }
                }
            }
        }
        // programs goes fourth, after videos and before podscast, which matches the fourth
        // argument that the constructor reads.
        programs.let { list ->
            if (list == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                list.let {
                    dest.writeInt(it.size)
                    it.forEach { i ->
                        i.writeToParcel(dest, flags)
                    }
                }
            }
        }
        podscast.let { list ->
            if (list == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                list.let {
                    dest.writeInt(it.size)
                    it.forEach { i ->
                        i.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

}
