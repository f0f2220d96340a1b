/*
 * Models a live components section (items, order, header, titles, type, origin, id and image URL)
 * and, through its companion, turns music profiles into media collections. The list overload
 * builds one collection per profile by calling the single-profile overload. That overload runs
 * each of the profile's five media lists through LiveComponentsBusinessEntity.build. The companion
 * builders never read this class's own fields.
 */
package app.content.model

import androidx.annotation.Keep
import app.entity.LiveComponentsBusinessEntity
import app.entity.MediaCollection

@Keep
data class LiveComponentsDataEntity(var items: List<LiveComponentsItem> = listOf(),
                                    var order: Int = -1,
                                    val origin: String = "",
                                    val title1: String = "",
                                    val title2: String = "",
                                    val type: String = "",
                                    var header: Int = -1,
                                    val uId: String = "",
                                    val urlImage: String = "") {

    companion object {
        /**
         * One MediaCollection per MusicProfileDataEntity, in input order; an empty list gives an empty list.
         */
        fun build(d: List<MusicProfileDataEntity>): List<MediaCollection> {
            val componentsEntity: MutableList<MediaCollection> = ArrayList()

            d.forEach {
                // Overload resolution picks the single-profile build below, because the argument
                // is one MusicProfileDataEntity.
                val componentsBusinessEntity = build(it)
                componentsEntity.add(componentsBusinessEntity)
            }
            return componentsEntity
        }

        /**
         * Each media list is converted on its own, so the five conversions do not depend on one
         * another.
         */
        fun build(d: MusicProfileDataEntity): MediaCollection {
            val audios = LiveComponentsBusinessEntity.build(d.audios)
            val playlist = LiveComponentsBusinessEntity.build(d.playlist)
            val videos = LiveComponentsBusinessEntity.build(d.videos)
            val program = LiveComponentsBusinessEntity.build(d.programs)
            val podcast = LiveComponentsBusinessEntity.build(d.podcast)

            // The arguments are positional, so swapping any two would pass those lists in each
            // other's places.
            return MediaCollection(audios, playlist, videos, program, podcast)
        }
    }
}
