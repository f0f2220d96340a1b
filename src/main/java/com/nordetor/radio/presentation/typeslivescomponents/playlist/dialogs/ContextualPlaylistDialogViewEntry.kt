/*
 * Defines the payloads a contextual playlist dialog can carry: a sealed hierarchy of six variants,
 * each pairing one lead media entity with a list of ContextualDialogViewEntity entries and a type
 * string. Each variant implements Parcelable by hand, so it can be flattened into and rebuilt from
 * an android.os.Parcel. Each variant's writeToParcel and its companion CREATOR must stay in
 * lockstep, in this order: lead entity, list size as an int, each list entry, then the type
 * string. The lead entity is written without a class name, so only the variant's own CREATOR knows
 * which entity type to read back.
 */
package com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.currentprogram.ContextualDialogViewEntity
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsPodcastViewEntity
import app.items.AudioListItem.ItemsStreamingViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity

/**
 * Keep asks code shrinkers to retain this class. The sealed base declares no state and leaves
 * describeContents and writeToParcel to each variant, so a new variant must supply both plus its
 * own CREATOR.
 */
@Keep
sealed class ContextualPlaylistDialogViewEntry : Parcelable {

    /**
     * Variant led by an ItemsAudioViewEntity. Data-class equality compares the entity, the list
     * contents and the type.
     */
    data class Item(
        val item: ItemsAudioViewEntity,
        val contextualList: ArrayList<ContextualDialogViewEntity>,
        val type: String
    ) : ContextualPlaylistDialogViewEntry() {

        companion object {
            /**
             * JvmField exposes CREATOR as a plain static field on Item, which is where Android's
             * Parcelable lookup expects it. Without it, Kotlin would reach it only through the
             * companion object.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    // parcelableCreator obtains ItemsAudioViewEntity's creator from the reified
                    // type. The entity is read first because writeToParcel wrote it first, with no
                    // class-name prefix ahead of it.
                    val item = parcelableCreator<ItemsAudioViewEntity>().createFromParcel(parcel)
                    // Count of contextual entries. For example, a list of two entries was written
                    // as the int 2, followed by the two entries' data.
                    val size = parcel.readInt()
                    val list: ArrayList<ContextualDialogViewEntity> =
                        ArrayList<ContextualDialogViewEntity>(size)
                    var i = 0
                    // Reads exactly size entries back to back, each through
                    // ContextualDialogViewEntity's creator, so the parcel position ends just
                    // before the type string.
                    while (i != size) {
                        list.add(ContextualDialogViewEntity.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    // writeToParcel always writes the non-null type last, so !! expects a string
                    // here. If readString returns null, this line throws a NullPointerException.
                    val type = parcel.readString()!!
                    return Item(item, list, type)
                }

                // Used when an array of Item is unparcelled; it only allocates empty slots for the
                // framework to fill.
                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Returns 0 because no variant flags special contents such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here defines the byte layout that createFromParcel reads back, so any
         * reordering must change both methods together.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the entity's fields straight in rather than through writeParcelable, so no
            // class name is recorded. This matches the direct creator call on the read side.
            item.writeToParcel(out, flags)
            out.writeInt(contextualList.size)
            for (entry in contextualList) {
                entry.writeToParcel(out, flags)
            }
            // Written last, after every list entry, which matches the final readString in
            // createFromParcel.
            out.writeString(this.type)
        }
    }

    /**
     * Same layout as Item, led by a ItemsPlaylistViewEntity.
     */
    data class ItemPlaylist(
        val itemPlaylist: ItemsPlaylistViewEntity,
        val contextualList: ArrayList<ContextualDialogViewEntity>,
        val type: String
    ) : ContextualPlaylistDialogViewEntry() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemPlaylist> = object : Parcelable.Creator<ItemPlaylist> {
                override fun createFromParcel(parcel: Parcel): ItemPlaylist {
                    // Reads through the entity's own CREATOR field instead of parcelableCreator.
                    // Either route yields the same result, provided it matches what
                    // ItemsPlaylistViewEntity.writeToParcel emits.
                    val itemPlaylist = ItemsPlaylistViewEntity.CREATOR.createFromParcel(parcel)
                    val size = parcel.readInt()
                    val list: ArrayList<ContextualDialogViewEntity> =
                        ArrayList<ContextualDialogViewEntity>(size)
                    var i = 0
                    while (i != size) {
                        list.add(ContextualDialogViewEntity.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    val type = parcel.readString()!!
                    return ItemPlaylist(itemPlaylist, list, type)
                }

                override fun newArray(size: Int): Array<ItemPlaylist?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Lead entity first, then count, entries and type, mirroring the ItemPlaylist CREATOR
            // above.
            itemPlaylist.writeToParcel(out, flags)
            out.writeInt(contextualList.size)
            for (item in contextualList) {
                item.writeToParcel(out, flags)
            }
            out.writeString(this.type)
        }
    }

    /**
     * Same layout as Item, led by an ItemsPodcastViewEntity.
     */
    data class ItemProgram(
        val itemProgram: ItemsPodcastViewEntity,
        val contextualList: ArrayList<ContextualDialogViewEntity>,
        val type: String
    ) : ContextualPlaylistDialogViewEntry() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemProgram> = object : Parcelable.Creator<ItemProgram> {
                override fun createFromParcel(parcel: Parcel): ItemProgram {
                    // Reads an ItemsPodcastViewEntity, whereas ItemPodcast reads an
                    // ItemsPodcastDetailViewEntity. Mixing up the two creators would misread every
                    // field that follows.
                    val itemProgram = ItemsPodcastViewEntity.CREATOR.createFromParcel(parcel)
                    val size = parcel.readInt()
                    val list: ArrayList<ContextualDialogViewEntity> =
                        ArrayList<ContextualDialogViewEntity>(size)
                    var i = 0
                    while (i != size) {
                        list.add(ContextualDialogViewEntity.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    val type = parcel.readString()!!
                    return ItemProgram(itemProgram, list, type)
                }

                override fun newArray(size: Int): Array<ItemProgram?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Same write order as Item, with the ItemsPodcastViewEntity in the lead position.
            itemProgram.writeToParcel(out, flags)
            out.writeInt(contextualList.size)
            for (item in contextualList) {
                item.writeToParcel(out, flags)
            }
            out.writeString(this.type)
        }
    }

    /**
     * Variant led by an ItemsPodcastDetailViewEntity, with the same count, entries and type layout
     * as the other variants.
     */
    data class ItemPodcast(
        val itemPodcast: ItemsPodcastDetailViewEntity,
        val contextualList: ArrayList<ContextualDialogViewEntity>,
        val type: String
    ) : ContextualPlaylistDialogViewEntry() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemPodcast> = object : Parcelable.Creator<ItemPodcast> {
                override fun createFromParcel(parcel: Parcel): ItemPodcast {
                    // Uses parcelableCreator for the detail entity, so the entity's creator is
                    // resolved from the reified type.
                    val itemPodcast = parcelableCreator<ItemsPodcastDetailViewEntity>().createFromParcel(parcel)
                    val size = parcel.readInt()
                    val list: ArrayList<ContextualDialogViewEntity> =
                        ArrayList<ContextualDialogViewEntity>(size)
                    var i = 0
                    while (i != size) {
                        list.add(ContextualDialogViewEntity.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    val type = parcel.readString()!!
                    return ItemPodcast(itemPodcast, list, type)
                }

                override fun newArray(size: Int): Array<ItemPodcast?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The lead entity is written without a type tag; only ItemPodcast's CREATOR knows to
            // read it back as a detail entity.
            itemPodcast.writeToParcel(out, flags)
            out.writeInt(contextualList.size)
            for (item in contextualList) {
                item.writeToParcel(out, flags)
            }
            out.writeString(this.type)
        }
    }

    /**
     * Variant led by an ItemsStreamingViewEntity. Its unparcelling depends on the same four-part
     * order as the other variants.
     */
    data class ItemStreaming(
        val itemStreaming: ItemsStreamingViewEntity,
        val contextualList: ArrayList<ContextualDialogViewEntity>,
        val type: String
    ) : ContextualPlaylistDialogViewEntry() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemStreaming> = object : Parcelable.Creator<ItemStreaming> {
                override fun createFromParcel(parcel: Parcel): ItemStreaming {
                    // Reads the streaming entity through parcelableCreator, consuming exactly the
                    // bytes its writeToParcel produced.
                    val itemStreaming = parcelableCreator<ItemsStreamingViewEntity>().createFromParcel(parcel)
                    val size = parcel.readInt()
                    val list: ArrayList<ContextualDialogViewEntity> =
                        ArrayList<ContextualDialogViewEntity>(size)
                    var i = 0
                    while (i != size) {
                        list.add(ContextualDialogViewEntity.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    // Reaching this read with the right parcel position depends on the loop above
                    // having consumed exactly size entries.
                    val type = parcel.readString()!!
                    return ItemStreaming(itemStreaming, list, type)
                }

                override fun newArray(size: Int): Array<ItemStreaming?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the streaming entity first, since createFromParcel reads it before the count.
            itemStreaming.writeToParcel(out, flags)
            out.writeInt(contextualList.size)
            for (item in contextualList) {
                item.writeToParcel(out, flags)
            }
            out.writeString(this.type)
        }
    }

    /**
     * Variant led by an ItemsVideoViewEntity, with the same layout as the other variants.
     */
    data class ItemVideo(
        val itemVideo: ItemsVideoViewEntity,
        val contextualList: ArrayList<ContextualDialogViewEntity>,
        val type: String
    ) : ContextualPlaylistDialogViewEntry() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemVideo> = object : Parcelable.Creator<ItemVideo> {
                override fun createFromParcel(parcel: Parcel): ItemVideo {
                    // Uses ItemsVideoViewEntity.CREATOR directly, like ItemPlaylist and
                    // ItemProgram do.
                    val itemVideo = ItemsVideoViewEntity.CREATOR.createFromParcel(parcel)
                    val size = parcel.readInt()
                    val list: ArrayList<ContextualDialogViewEntity> =
                        ArrayList<ContextualDialogViewEntity>(size)
                    var i = 0
                    while (i != size) {
                        list.add(ContextualDialogViewEntity.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    val type = parcel.readString()!!
                    return ItemVideo(itemVideo, list, type)
                }

                override fun newArray(size: Int): Array<ItemVideo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Lead entity, then count, entries and type. For example, a video with an empty list
            // and type "x" writes the entity, 0, then "x".
            itemVideo.writeToParcel(out, flags)
            out.writeInt(contextualList.size)
            for (item in contextualList) {
                item.writeToParcel(out, flags)
            }
            out.writeString(this.type)
        }
    }
}
