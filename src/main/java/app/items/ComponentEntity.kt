/*
 * Defines the view-side component models for a live screen: one subtype per kind of section
 * (audio, news, video, events, playlists, podcasts, specials, advertising and others), each
 * carrying header text, ordering and type strings, an image URL and, for most, a list of item
 * entities. Each subtype's companion `build` copies fields from a `LiveComponentsBusinessEntity`
 * and hands `items` to the matching item type's own `build`, so business data flows in through
 * `build` and leaves as a typed component. Parcelling is written by hand: `writeToParcel` emits
 * fields in a fixed order, and the nested creator reads them back in exactly that order, so the
 * two methods of a subtype must always change together. Nested item lists travel as a count
 * followed by each item written inline, which makes the item types' own parcel formats part of
 * every subtype's format.
 */
package app.items

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import app.entity.LiveComponentsBusinessEntity

/**
 * Sealed root of every component model, so a `when` over a `ComponentEntity` can be checked for
 * exhaustiveness. Subclasses call `ComponentEntity()` without arguments and instead override
 * `header` with their own constructor property, so `header` read through the base type returns the
 * subclass value (default -1), not the base default.
 */
sealed class ComponentEntity(open val header: Int = -1) : Parcelable {

    //
    // Audio
    //
    data class AudioEntity2(
        var headerTitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var subtitle: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsAudioViewEntity>,
        var uId: String = ""
    ) : ComponentEntity() {

        /**
         * Hand-written label starting with "ComponentAudioViewEntity" rather than the class name,
         * so logs show that prefix; the field list mirrors the constructor, so update it when a
         * property is added or removed.
         */
        override fun toString() =
            "ComponentAudioViewEntity(headerTitle=$headerTitle, origin=$origin, order=$order, type=$type, " +
                "subtitle=$subtitle, urlImage=$urlImage, header=$header, listItems=$listItems, uId=$uId)"

        /**
         * Wire layout for this subtype: six header fields (five strings and `order` as an int),
         * then `header`, the item count, each item, and finally `uId`. For two items the parcel
         * holds headerTitle, origin, order, type, subtitle, urlImage, header, 2, item0, item1,
         * uId, and `AudioCreator` must consume them in that same sequence.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(subtitle)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            // The size is written before the items because the items themselves carry no
            // terminator; the reader uses this number to know how many item records to parse
            // before it reaches `uId`.
            parcel.writeInt(listItems.size)
            // Each item writes its own fields straight into this parcel, passing the same flags
            // through, rather than being written as a nested Parcelable with a class name, so the
            // reader must know the item type statically.
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
            // Written after the list, so the reader can only reach `uId` once every item has been
            // fully consumed; an item whose write and read disagree in length shifts this value.
            parcel.writeString(uId)
        }

        /**
         * Returns 0 because none of the written fields is a file descriptor.
         */
        override fun describeContents() = 0
        companion object {
            /**
             * Maps one business entity to this component field by field; the item list comes from
             * `ItemsAudioViewEntity.build(d.items)`, so any filtering or conversion of items
             * happens there, not here.
             */
            fun build(d: LiveComponentsBusinessEntity) = AudioEntity2(
                headerTitle = d.headerTitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                subtitle = d.subtitle,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsAudioViewEntity.build(d.items),
                uId = d.uId
            )
            @JvmField
            val CREATOR: Parcelable.Creator<AudioEntity2> = AudioCreator()
        }

        /**
         * Inverse of `AudioEntity2.writeToParcel`; every read here matches one write there, in the
         * same order.
         */
        class AudioCreator : Parcelable.Creator<AudioEntity2> {
            override fun createFromParcel(parcel: Parcel): AudioEntity2 {
                // Strings are read into nullable locals first and only checked with `!!` when the
                // object is built, so a null field is noticed after the whole record has been
                // consumed.
                val headerComponent = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val subtitle = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                // `MutableList(n)` runs the block `n` times in index order, each call consuming
                // exactly one item record from the parcel; a count of 0 yields an empty list and
                // reads nothing, while a negative count makes the list constructor throw.
                val mutableList = MutableList(parcel.readInt()) {
                    // `parcelableCreator` fetches the item type's `CREATOR`, so each item is
                    // decoded with that type's own reader.
                    parcelableCreator<AudioListItem.ItemsAudioViewEntity>().createFromParcel(parcel)
                }
                // Must come after the list loop, matching the write order in which `uId` follows
                // the items.
                val uid = parcel.readString()

                // Every string field is non-null in the constructor, so a null read from the
                // parcel makes the matching `!!` throw `NullPointerException` instead of building
                // a partial entity.
                return AudioEntity2(
                    headerTitle = headerComponent!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    subtitle = subtitle!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList,
                    uId = uid!!
                )
            }

            /**
             * Required by `Parcelable.Creator`; returns an array of `p1` null slots for the
             * framework to fill.
             */
            override fun newArray(p1: Int): Array<AudioEntity2?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * News variant: same layout as the audio component but without `uId`, so its parcel ends right
     * after the last item.
     */
    data class NewEntity(
        var headerTitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var subtitle: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsNewsViewEntity>
    ) : ComponentEntity() {

        /**
         * Label begins with "ComponentNewViewEntity" and lists no `uId`, matching the constructor.
         */
        override fun toString() =
            "ComponentNewViewEntity(headerTitle=$headerTitle, origin=$origin, order=$order, type=$type, " +
                "subtitle=$subtitle, urlImage=$urlImage, header=$header, listItems=$listItems)"

        /**
         * Same order as the audio writer minus the trailing `uId`; the reader in `NewCreator`
         * stops after the items.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(subtitle)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            // Item count first so `NewCreator` knows how many news items to read back.
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Builds from the business entity and delegates the items to
             * `ItemsNewsViewEntity.build`; any `uId` on the source is not carried over because
             * this type has no such field.
             */
            fun build(d: LiveComponentsBusinessEntity) = NewEntity(
                headerTitle = d.headerTitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                subtitle = d.subtitle,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsNewsViewEntity.build(d.items)
            )

            /**
             * Static `CREATOR` field the framework needs to recreate `NewEntity` from a parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<NewEntity> = NewCreator()
        }

        /**
         * Reads the fields in the order `NewEntity.writeToParcel` writes them; there is no
         * trailing string to read.
         */
        class NewCreator : Parcelable.Creator<NewEntity> {
            override fun createFromParcel(parcel: Parcel): NewEntity {

                val headerComponent = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val subtitle = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                // Reads exactly the written count of news items, each through
                // `ItemsNewsViewEntity`'s creator.
                val mutableList = MutableList(parcel.readInt()) {
                    parcelableCreator<AudioListItem.ItemsNewsViewEntity>().createFromParcel(parcel)
                }

                // Any string that came back null throws at its `!!` here.
                return NewEntity(
                    headerTitle = headerComponent!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    subtitle = subtitle!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList
                )
            }

            /**
             * Framework hook; array of `p1` null entries.
             */
            override fun newArray(p1: Int): Array<NewEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Video variant with the same field set and parcel layout as `AudioEntity2`, including a
     * trailing `uId`.
     */
    data class VideoEntity(
        var headerTitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var subtitle: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsVideoViewEntity>,
        var uId: String = ""
    ) : ComponentEntity() {

        /**
         * Log label starts with "ComponentVideoViewEntity".
         */
        override fun toString() =
            "ComponentVideoViewEntity(headerTitle=$headerTitle, origin=$origin, order=$order, type=$type, " +
                "subtitle=$subtitle, urlImage=$urlImage, header=$header, listItems=$listItems, uId=$uId)"

        /**
         * Header fields, `header`, item count, the items, then `uId`, mirrored by `VideoCreator`.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(subtitle)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
            parcel.writeString(uId)
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Copies the business fields and converts items with `ItemsVideoViewEntity.build`.
             */
            fun build(d: LiveComponentsBusinessEntity) = VideoEntity(
                headerTitle = d.headerTitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                subtitle = d.subtitle,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsVideoViewEntity.build(d.items),
                uId = d.uId
            )

            @JvmField
            val CREATOR: Parcelable.Creator<VideoEntity> = VideoCreator()
        }

        /**
         * Reader for the video layout; read order must track `VideoEntity.writeToParcel` exactly.
         */
        class VideoCreator : Parcelable.Creator<VideoEntity> {
            override fun createFromParcel(parcel: Parcel): VideoEntity {
                val headerComponent = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val subtitle = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                val mutableList = MutableList(parcel.readInt()) {
                    // Uses the item type's `CREATOR` field directly instead of
                    // `parcelableCreator`; both routes decode one item with the item type's own
                    // reader.
                    AudioListItem.ItemsVideoViewEntity.CREATOR.createFromParcel(parcel)
                }
                // Read only after all video items so the cursor sits at the string written last.
                val uid = parcel.readString()

                // A null header string, `origin`, `type`, `subtitle`, `urlImage` or `uId` read
                // from the parcel throws at its `!!`.
                return VideoEntity(
                    headerTitle = headerComponent!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    subtitle = subtitle!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList,
                    uId = uid!!
                )
            }

            override fun newArray(p1: Int): Array<VideoEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Event variant; like `NewEntity`, it has no `uId`, so nothing follows the item list on the
     * wire.
     */
    data class EventEntity(
        var headerTitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var subtitle: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsEventViewEntity>
    ) : ComponentEntity() {

        override fun toString() =
            "ComponentEventViewEntity(headerTitle=$headerTitle, origin=$origin, order=$order, type=$type, " +
                "subtitle=$subtitle, urlImage=$urlImage, header=$header, listItems=$listItems)"

        /**
         * Writes header fields, `header`, the count and each event item; `EventCreator` reads them
         * in the same order.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(subtitle)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Converts items through `ItemsEventViewEntity.build`; no `uId` is taken from the
             * source.
             */
            fun build(d: LiveComponentsBusinessEntity) = EventEntity(
                headerTitle = d.headerTitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                subtitle = d.subtitle,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsEventViewEntity.build(d.items)
            )

            @JvmField
            val CREATOR: Parcelable.Creator<EventEntity> = EventCreator()
        }

        class EventCreator : Parcelable.Creator<EventEntity> {
            override fun createFromParcel(parcel: Parcel): EventEntity {
                val headerComponent = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val subtitle = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                // Loop length comes from the count written before the items, one
                // `ItemsEventViewEntity` record per iteration.
                val mutableList = MutableList(parcel.readInt()) {
                    parcelableCreator<AudioListItem.ItemsEventViewEntity>().createFromParcel(parcel)
                }

                return EventEntity(
                    headerTitle = headerComponent!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    subtitle = subtitle!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList
                )
            }

            override fun newArray(p1: Int): Array<EventEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Playlist variant; same parcel layout as `AudioEntity2`, with playlist items and a trailing
     * `uId`.
     */
    data class PlaylistEntity(
        var headerTitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var subtitle: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsPlaylistViewEntity>,
        var uId: String = ""
    ) : ComponentEntity() {

        override fun toString() =
            "ComponentPlaylistViewEntity(headerTitle=$headerTitle, origin=$origin, order=$order, type=$type, " +
                "subtitle=$subtitle, urlImage=$urlImage, header=$header, listItems=$listItems, uId=$uId)"

        /**
         * Order here is the contract with `PlaylistCreator`: header strings and `order`, `header`,
         * count, items, `uId`.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(subtitle)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
            parcel.writeString(uId)
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Maps one business entity; items go through `ItemsPlaylistViewEntity.build`.
             */
            fun build(d: LiveComponentsBusinessEntity) = PlaylistEntity(
                headerTitle = d.headerTitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                subtitle = d.subtitle,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsPlaylistViewEntity.build(d.items),
                uId = d.uId
            )

            /**
             * Converts a whole list in source order by calling the single-entity `build` for each
             * element; an empty input gives an empty list.
             */
            fun build(d: List<LiveComponentsBusinessEntity>): List<PlaylistEntity> = d.map { build(it) }

            @JvmField
            val CREATOR: Parcelable.Creator<PlaylistEntity> = PlaylistCreator()
        }

        class PlaylistCreator : Parcelable.Creator<PlaylistEntity> {
            override fun createFromParcel(parcel: Parcel): PlaylistEntity {
                val headerComponent = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val subtitle = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                val mutableList = MutableList(parcel.readInt()) {
                    // Decodes each playlist item with that type's `CREATOR`, consuming one record
                    // per iteration.
                    AudioListItem.ItemsPlaylistViewEntity.CREATOR.createFromParcel(parcel)
                }
                // `uId` sits after the item records, so it is read only once the loop has
                // finished.
                val uid = parcel.readString()

                return PlaylistEntity(
                    headerTitle = headerComponent!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    subtitle = subtitle!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList,
                    uId = uid!!
                )
            }

            override fun newArray(p1: Int): Array<PlaylistEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Podcast variant with the audio-style layout: header fields, list of podcast items, then
     * `uId`.
     */
    data class PodcastEntity(
        var headerTitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var subtitle: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsPodcastViewEntity>,
        var uId: String = ""
    ) : ComponentEntity() {

        override fun toString() =
            "ComponentPodcastViewEntity(headerTitle=$headerTitle, origin=$origin, order=$order, type=$type, " +
                "subtitle=$subtitle, urlImage=$urlImage, header=$header, listItems=$listItems, uId=$uId)"

        /**
         * Same wire order as the other `uId`-bearing components; `PodcastCreator` depends on it.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(subtitle)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
            parcel.writeString(uId)
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Copies the header fields and converts `d.items` through
             * `ItemsPodcastViewEntity.build`.
             */
            fun build(d: LiveComponentsBusinessEntity) = PodcastEntity(
                headerTitle = d.headerTitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                subtitle = d.subtitle,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsPodcastViewEntity.build(d.items),
                uId = d.uId
            )

            /**
             * List form of `build`: one `PodcastEntity` per business entity, order kept, empty in
             * gives empty out.
             */
            fun build(d: List<LiveComponentsBusinessEntity>): List<PodcastEntity> = d.map { build(it) }

            @JvmField
            val CREATOR: Parcelable.Creator<PodcastEntity> = PodcastCreator()
        }

        class PodcastCreator : Parcelable.Creator<PodcastEntity> {
            override fun createFromParcel(parcel: Parcel): PodcastEntity {
                val headerComponent = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val subtitle = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                val mutableList = MutableList(parcel.readInt()) {
                    // One `ItemsPodcastViewEntity` per loop pass, read with that type's `CREATOR`.
                    AudioListItem.ItemsPodcastViewEntity.CREATOR.createFromParcel(parcel)
                }
                val uid = parcel.readString()

                return PodcastEntity(
                    headerTitle = headerComponent!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    subtitle = subtitle!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList,
                    uId = uid!!
                )
            }

            override fun newArray(p1: Int): Array<PodcastEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Podcast-detail variant; carries `ItemsPodcastDetailViewEntity` items and a trailing `uId`.
     */
    data class PodcastDetailEntity(
        var headerTitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var subtitle: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsPodcastDetailViewEntity>,
        var uId: String = ""
    ) : ComponentEntity() {

        override fun toString() =
            "ComponentPodcastDetailViewEntity(headerTitle=$headerTitle, origin=$origin, order=$order, type=$type, " +
                "subtitle=$subtitle, urlImage=$urlImage, header=$header, listItems=$listItems, uId=$uId)"

        /**
         * Writes the detail items inline after their count, then `uId`, for `PodcastDetailCreator`
         * to read back in order.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(subtitle)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
            parcel.writeString(uId)
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Converts items with `ItemsPodcastDetailViewEntity.build`, the same item builder
             * `PodcastAudioEntity` uses.
             */
            fun build(d: LiveComponentsBusinessEntity) = PodcastDetailEntity(
                headerTitle = d.headerTitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                subtitle = d.subtitle,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsPodcastDetailViewEntity.build(d.items),
                uId = d.uId
            )

            /**
             * Maps each business entity in turn through the single-entity `build`, preserving list
             * order.
             */
            fun build(d: List<LiveComponentsBusinessEntity>): List<PodcastDetailEntity> = d.map { build(it) }

            @JvmField
            val CREATOR: Parcelable.Creator<PodcastDetailEntity> = PodcastDetailCreator()
        }

        class PodcastDetailCreator : Parcelable.Creator<PodcastDetailEntity> {
            override fun createFromParcel(parcel: Parcel): PodcastDetailEntity {
                val headerComponent = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val subtitle = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                val mutableList = MutableList(parcel.readInt()) {
                    // Each pass decodes one detail item through the creator that
                    // `parcelableCreator` finds for that type.
                    parcelableCreator<AudioListItem.ItemsPodcastDetailViewEntity>().createFromParcel(parcel)
                }
                val uid = parcel.readString()

                return PodcastDetailEntity(
                    headerTitle = headerComponent!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    subtitle = subtitle!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList,
                    uId = uid!!
                )
            }

            override fun newArray(p1: Int): Array<PodcastDetailEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Same fields, item type and parcel layout as `PodcastDetailEntity`; only the class (and so
     * the branch a `when` takes) and the `toString` label differ.
     */
    data class PodcastAudioEntity(
        var headerTitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var subtitle: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsPodcastDetailViewEntity>,
        var uId: String = ""
    ) : ComponentEntity() {

        /**
         * Label starts with "ComponentPodcastAudioViewEntity".
         */
        override fun toString() =
            "ComponentPodcastAudioViewEntity(headerTitle=$headerTitle, origin=$origin, order=$order, type=$type, " +
                "subtitle=$subtitle, urlImage=$urlImage, header=$header, listItems=$listItems, uId=$uId)"

        /**
         * Same wire order as `PodcastDetailEntity.writeToParcel`, but the two are read only by
         * their own creators, so they are not interchangeable at the class level.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(subtitle)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
            parcel.writeString(uId)
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Builds the item list with `ItemsPodcastDetailViewEntity.build`, so the items are
             * podcast-detail items even though the component is this class.
             */
            fun build(d: LiveComponentsBusinessEntity) = PodcastAudioEntity(
                headerTitle = d.headerTitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                subtitle = d.subtitle,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsPodcastDetailViewEntity.build(d.items),
                uId = d.uId
            )

            @JvmField
            val CREATOR: Parcelable.Creator<PodcastAudioEntity> = PodcastAudioCreator()
        }

        class PodcastAudioCreator : Parcelable.Creator<PodcastAudioEntity> {
            override fun createFromParcel(parcel: Parcel): PodcastAudioEntity {
                val headerComponent = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val subtitle = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                val mutableList = MutableList(parcel.readInt()) {
                    // Decodes podcast-detail items, matching the item type written by
                    // `writeToParcel` above.
                    parcelableCreator<AudioListItem.ItemsPodcastDetailViewEntity>().createFromParcel(parcel)
                }
                val uid = parcel.readString()

                return PodcastAudioEntity(
                    headerTitle = headerComponent!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    subtitle = subtitle!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList,
                    uId = uid!!
                )
            }

            override fun newArray(p1: Int): Array<PodcastAudioEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Variant whose constructor and parcel put `subtitle` second, right after `headerTitle`,
     * unlike most other components, which put it fifth.
     */
    data class LosCuarentaEntity(
        var headerTitle: String,
        var subtitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsLosCuarentaViewEntity>,
        var uId: String = ""
    ) : ComponentEntity() {

        /**
         * The label lists fields in this class's own order, with `subtitle` second.
         */
        override fun toString() =
            "ComponentLosCuarentaViewEntity(headerTitle=$headerTitle, subtitle=$subtitle, origin=$origin, " +
                "order=$order, type=$type, urlImage=$urlImage, header=$header, listItems=$listItems, uId=$uId)"

        /**
         * Wire order differs from the audio-style components: headerTitle, subtitle, origin,
         * order, type, urlImage, then `header`, count, items, `uId`; copying another subtype's
         * reader here would swap fields.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(subtitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
            parcel.writeString(uId)
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Copies fields including `subtitle` and converts items with
             * `ItemsLosCuarentaViewEntity.build`.
             */
            fun build(d: LiveComponentsBusinessEntity) = LosCuarentaEntity(
                headerTitle = d.headerTitle,
                subtitle = d.subtitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsLosCuarentaViewEntity.build(d.items),
                uId = d.uId
            )

            @JvmField
            val CREATOR: Parcelable.Creator<LosCuarentaEntity> = LosCuarentaCreator()
        }

        class LosCuarentaCreator : Parcelable.Creator<LosCuarentaEntity> {
            override fun createFromParcel(parcel: Parcel): LosCuarentaEntity {
                // Reads `subtitle` immediately after the header string, mirroring this class's
                // writer rather than the other creators.
                val headerComponent = parcel.readString()
                val subtitle = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                // Reads back the count written after `header` and decodes that many
                // `ItemsLosCuarentaViewEntity` records.
                val mutableList = MutableList(parcel.readInt()) {
                    AudioListItem.ItemsLosCuarentaViewEntity.CREATOR.createFromParcel(parcel)
                }
                // `uId` is the final string, after all item records.
                val uid = parcel.readString()

                return LosCuarentaEntity(
                    headerTitle = headerComponent!!,
                    subtitle = subtitle!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList,
                    uId = uid!!
                )
            }

            override fun newArray(p1: Int): Array<LosCuarentaEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Specials variant with the audio-style layout, `ItemsSpecialsViewEntity` items and a trailing
     * `uId`.
     */
    data class SpecialEntity(
        var headerTitle: String,
        var origin: String,
        var order: Int,
        var type: String,
        var subtitle: String,
        var urlImage: String,
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsSpecialsViewEntity>,
        var uId: String = ""
    ) : ComponentEntity() {

        override fun toString() =
            "ComponentSpecialViewEntity(headerTitle=$headerTitle, origin=$origin, order=$order, type=$type, " +
                "subtitle=$subtitle, urlImage=$urlImage, header=$header, listItems=$listItems, uId=$uId)"

        /**
         * Header fields, `header`, count, items, `uId`; `SpecialCreator` reads in this order.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(subtitle)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
            parcel.writeString(uId)
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Converts items through `ItemsSpecialsViewEntity.build`.
             */
            fun build(d: LiveComponentsBusinessEntity) = SpecialEntity(
                headerTitle = d.headerTitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                subtitle = d.subtitle,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsSpecialsViewEntity.build(d.items),
                uId = d.uId
            )

            @JvmField
            val CREATOR: Parcelable.Creator<SpecialEntity> = SpecialCreator()
        }

        class SpecialCreator : Parcelable.Creator<SpecialEntity> {
            override fun createFromParcel(parcel: Parcel): SpecialEntity {
                val headerComponent = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val subtitle = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                val mutableList = MutableList(parcel.readInt()) {
                    // One `ItemsSpecialsViewEntity` per pass via its `CREATOR`.
                    AudioListItem.ItemsSpecialsViewEntity.CREATOR.createFromParcel(parcel)
                }
                // Read after the loop to match the writer, where `uId` is last.
                val uid = parcel.readString()

                return SpecialEntity(
                    headerTitle = headerComponent!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    subtitle = subtitle!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = mutableList,
                    uId = uid!!
                )
            }

            override fun newArray(p1: Int): Array<SpecialEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Advertising variant: no item list and no `uId`, and its two text fields are named `title1`
     * and `title2`.
     */
    data class AdvertisingEntity(
        var origin: String,
        var order: Int,
        var type: String,
        var title1: String,
        var title2: String,
        var urlImage: String,
        override val header: Int = -1
    ) : ComponentEntity() {

        /**
         * Label starts with "ComponentAdvertisingViewEntity".
         */
        override fun toString() =
            "ComponentAdvertisingViewEntity(origin=$origin, order=$order, type=$type, title1=$title1, " +
                "title2=$title2, urlImage=$urlImage, header=$header)"

        /**
         * Seven values with no count or items: origin, order, type, title1, title2, urlImage,
         * header.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(title1)
            parcel.writeString(title2)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Fills `title1` from the business `headerTitle` and `title2` from `subtitle`;
             * `d.items` is ignored.
             */
            fun build(d: LiveComponentsBusinessEntity) = AdvertisingEntity(
                origin = d.origin,
                order = d.order,
                type = d.type,
                title1 = d.headerTitle,
                title2 = d.subtitle,
                urlImage = d.urlImage,
                header = d.header
            )

            @JvmField
            val CREATOR: Parcelable.Creator<AdvertisingEntity> = AdvertisingCreator()
        }

        class AdvertisingCreator : Parcelable.Creator<AdvertisingEntity> {
            override fun createFromParcel(parcel: Parcel): AdvertisingEntity {

                // Unlike the other creators, some strings are checked with `!!` at the point of
                // reading, so a null `origin` throws before the rest of the record is read.
                val origin = parcel.readString()!!
                val order = parcel.readInt()
                val typeComponent = parcel.readString()!!
                val title = parcel.readString()!!
                // `title2` and `imageUrl` stay nullable here and are only checked when the entity
                // is built below.
                val title2 = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                // Any field that came back null has thrown by the end of this call.
                return AdvertisingEntity(
                    origin = origin,
                    order = order,
                    type = typeComponent,
                    title1 = title,
                    title2 = title2!!,
                    urlImage = imageUrl!!,
                    header = header
                )
            }

            /**
             * Framework hook; array of `p1` nulls.
             */
            override fun newArray(p1: Int): Array<AdvertisingEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }

    /**
     * Variant where every field except `listItems` has a default (empty strings, order 0, header
     * -1), so it can be built from just an item list. It reuses `ItemsLosCuarentaViewEntity` items
     * and the subtitle-second field order, but has no `uId`.
     */
    data class LegallistEntity(
        var headerTitle: String = "",
        var subtitle: String = "",
        var origin: String = "",
        var order: Int = 0,
        var type: String = "",
        var urlImage: String = "",
        override val header: Int = -1,
        var listItems: List<AudioListItem.ItemsLosCuarentaViewEntity>
    ) : ComponentEntity() {

        /**
         * Label starts with "ComponentLegallistViewEntity" and has no `uId`.
         */
        override fun toString() =
            "ComponentLegallistViewEntity(headerTitle=$headerTitle, subtitle=$subtitle, origin=$origin, " +
                "order=$order, type=$type, urlImage=$urlImage, header=$header, listItems=$listItems)"

        /**
         * Same order as `LosCuarentaEntity.writeToParcel` but ending after the items, since there
         * is no `uId`.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(headerTitle)
            parcel.writeString(subtitle)
            parcel.writeString(origin)
            parcel.writeInt(order)
            parcel.writeString(type)
            parcel.writeString(urlImage)
            parcel.writeInt(header)
            parcel.writeInt(listItems.size)
            listItems.forEach { items -> items.writeToParcel(parcel, p1) }
        }

        override fun describeContents() = 0
        companion object {
            /**
             * Static creator field the framework looks up for `LegallistEntity`.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<LegallistEntity> = LegallistCreator()
            /**
             * Copies the business fields in the subtitle-second order and converts items with
             * `ItemsLosCuarentaViewEntity.build`.
             */
            fun build(d: LiveComponentsBusinessEntity) = LegallistEntity(
                headerTitle = d.headerTitle,
                subtitle = d.subtitle,
                origin = d.origin,
                order = d.order,
                type = d.type,
                urlImage = d.urlImage,
                header = d.header,
                listItems = AudioListItem.ItemsLosCuarentaViewEntity.build(d.items)
            )
        }

        class LegallistCreator : Parcelable.Creator<LegallistEntity> {
            override fun createFromParcel(parcel: Parcel): LegallistEntity {
                val headerComponent = parcel.readString()
                val subtitle = parcel.readString()
                val origin = parcel.readString()
                val order = parcel.readInt()
                val typeComponent = parcel.readString()
                val imageUrl = parcel.readString()
                val header = parcel.readInt()
                // Reads the written count of `ItemsLosCuarentaViewEntity` records; nothing is read
                // after them.
                val entitiesList = MutableList(parcel.readInt()) {
                    AudioListItem.ItemsLosCuarentaViewEntity.CREATOR.createFromParcel(parcel)
                }

                // Builds through named arguments, so defaults do not apply; a null string from the
                // parcel throws at its `!!`.
                return LegallistEntity(
                    headerTitle = headerComponent!!,
                    subtitle = subtitle!!,
                    origin = origin!!,
                    order = order,
                    type = typeComponent!!,
                    urlImage = imageUrl!!,
                    header = header,
                    listItems = entitiesList
                )
            }

            override fun newArray(p1: Int): Array<LegallistEntity?> {
                return arrayOfNulls(p1)
            }
        }
    }
}
