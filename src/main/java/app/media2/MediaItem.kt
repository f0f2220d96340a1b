/*
 * Defines three kinds of media item (streaming, podcast and music) that can be passed between
 * Android components through a Parcel. Each subclass writes its fields in a fixed order in
 * writeToParcel, and its CREATOR reads them back in exactly that order, so the two methods must
 * always change together. The extras map and the podcast and music lists are written as a count
 * followed by that many entries. Nested entities are written and read by their own writeToParcel
 * and CREATOR.
 */
package app.media2

import android.os.Parcel
import android.os.Parcelable
import app.feed.model.MusicEntity
import app.feed.model.PodcastEntity
import app.feed.model.StreamingEntity

/**
 * Because the class is sealed, a when over a MediaItem can cover Streaming, Podcast and Music
 * without an else branch.
 */
sealed class MediaItem : Parcelable {
    data class Streaming(
        val id: String,
        val streaming: StreamingEntity,
        val extras: HashMap<String, String> = hashMapOf(),
        val uid: String? = "",
        val radioStationNormalized: String = "",
        val programNormalized: String = "",
        val sectionNormalized: String = "",
    ) : MediaItem() {
        /**
         * The write order is id, entity, extras, uid, then the three normalized strings.
         * createFromParcel reads in the same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            streaming.writeToParcel(out, flags)
            // The count comes first so the reader knows how many pairs follow. For example, two
            // extras are written as 2, key1, value1, key2, value2.
            out.writeInt(extras.size)
            for ((key, value) in extras) {
                out.writeString(key)
                out.writeString(value)
            }
            // The uid can be null here, and writeString accepts null.
            out.writeString(uid)
            out.writeString(radioStationNormalized)
            out.writeString(programNormalized)
            out.writeString(sectionNormalized)
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Streaming> {
            override fun createFromParcel(parcel: Parcel): Streaming {
                // The !! throws if a null sits at this position, which happens when the read order
                // drifts from the write order.
                val streamingId = parcel.readString()!!
                val source = StreamingEntity.CREATOR.createFromParcel(parcel)
                val extrasSize = parcel.readInt()
                // The size is only a capacity hint. Any extras that were present are restored by
                // the loop below.
                val extras = HashMap<String, String>(extrasSize)
                // Kotlin evaluates the index before the assigned value, so the key is read before
                // its value, matching the write order.
                repeat(extrasSize) { extras[parcel.readString()!!] = parcel.readString()!! }
                // The uid of a streaming item may be null
                val uid = parcel.readString()
                val radioStation = parcel.readString()!!
                val program = parcel.readString()!!
                val section = parcel.readString()!!
                return Streaming(streamingId, source, extras, uid, radioStation, program, section)
            }

            override fun newArray(size: Int): Array<Streaming?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Podcast(
        val podcast: PodcastEntity,
        val podcasts: List<PodcastEntity>,
        val extras: HashMap<String, String> = hashMapOf(),
        val uid: String = "",
        val radioStationNormalized: String = "",
        val programNormalized: String = "",
        val sectionNormalized: String = "",
    ) : MediaItem() {
        /**
         * There is no separate id. The stream starts with the main entity and is followed by the
         * episode count and each episode.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            podcast.writeToParcel(out, flags)
            out.writeInt(podcasts.size)
            for (podcastEntity in podcasts) {
                podcastEntity.writeToParcel(out, flags)
            }
            out.writeInt(extras.size)
            for ((key, value) in extras) {
                out.writeString(key)
                out.writeString(value)
            }
            out.writeString(uid)
            out.writeString(radioStationNormalized)
            out.writeString(programNormalized)
            out.writeString(sectionNormalized)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Podcast> {
            override fun createFromParcel(parcel: Parcel): Podcast {
                // The main podcast is read first, before the episode count, in the same order it
                // was written.
                val podcast = PodcastEntity.CREATOR.createFromParcel(parcel)
                val episodesSize = parcel.readInt()
                val episodes = ArrayList<PodcastEntity>(episodesSize)
                repeat(episodesSize) { episodes.add(PodcastEntity.CREATOR.createFromParcel(parcel)) }
                val extrasSize = parcel.readInt()
                val extras = HashMap<String, String>(extrasSize)
                repeat(extrasSize) { extras[parcel.readString()!!] = parcel.readString()!! }
                // Unlike Streaming, the uid is required here, so a null uid in the parcel throws.
                val uid = parcel.readString()!!
                val radioStation = parcel.readString()!!
                val program = parcel.readString()!!
                val section = parcel.readString()!!
                return Podcast(podcast, episodes, extras, uid, radioStation, program, section)
            }

            override fun newArray(size: Int): Array<Podcast?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Music(
        val music: MusicEntity,
        val musics: List<MusicEntity>,
        val type: Int = 0,
        val uid: String = "",
        val id: String = "",
        val extras: HashMap<String, String> = hashMapOf(),
        val radioStationNormalized: String = "",
        val programNormalized: String = "",
        val sectionNormalized: String = "",
    ) : MediaItem() {
        /**
         * The id is written first even though it is only the fifth constructor parameter. The type
         * is written between the track list and the extras.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            music.writeToParcel(out, flags)
            out.writeInt(musics.size)
            for (musicEntity in musics) {
                musicEntity.writeToParcel(out, flags)
            }
            out.writeInt(type)
            out.writeInt(extras.size)
            for ((key, value) in extras) {
                out.writeString(key)
                out.writeString(value)
            }
            out.writeString(uid)
            out.writeString(radioStationNormalized)
            out.writeString(programNormalized)
            out.writeString(sectionNormalized)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Music> {
            override fun createFromParcel(parcel: Parcel): Music {
                val trackId = parcel.readString()!!
                val track = MusicEntity.CREATOR.createFromParcel(parcel)
                val tracksSize = parcel.readInt()
                val tracks = ArrayList<MusicEntity>(tracksSize)
                repeat(tracksSize) { tracks.add(MusicEntity.CREATOR.createFromParcel(parcel)) }
                // The type must be read exactly here, after the tracks and before the extras
                // count, or every later field is misread.
                val type = parcel.readInt()
                val extrasSize = parcel.readInt()
                val extras = HashMap<String, String>(extrasSize)
                repeat(extrasSize) { extras[parcel.readString()!!] = parcel.readString()!! }
                val uid = parcel.readString()!!
                val radioStation = parcel.readString()!!
                val program = parcel.readString()!!
                val section = parcel.readString()!!
                // The arguments follow the constructor order, not the parcel order, so trackId is
                // passed in the id position after uid.
                return Music(track, tracks, type, uid, trackId, extras, radioStation, program, section)
            }

            /**
             * newArray only allocates an array of nulls of the requested size, which the
             * Parcelable machinery then fills.
             */
            override fun newArray(size: Int): Array<Music?> {
                return arrayOfNulls(size)
            }
        }
    }
}
