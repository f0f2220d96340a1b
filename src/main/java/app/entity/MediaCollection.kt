/*
 * Turns a music profile data entity into five business lists: audios, playlist, videos, programs
 * and podcast. For each category, build first passes the component list through cleanCorrupted.
 * That step reassigns each component's items in place, removing any item whose date fails the date
 * pattern. Only then does the filtered list go to LiveComponentsBusinessEntity.build.
 */
package app.entity

import app.content.model.LiveComponentsDataEntity
import app.content.model.MusicProfileDataEntity
import java.util.regex.Pattern

class MediaCollection(
        val audios: List<LiveComponentsBusinessEntity>,
        val playlist: List<LiveComponentsBusinessEntity>,
        val videos: List<LiveComponentsBusinessEntity>,
        val programs: List<LiveComponentsBusinessEntity>,
        val podcast: List<LiveComponentsBusinessEntity>) {

    companion object {

        // Accepted item date format: dd-MM-yy or dd-MM-yyyy
        private const val REGEX = "^([0-2][0-9]|3[0-1])-(0[0-9]|1[0-2])-([0-9][0-9])?[0-9][0-9]$"

        /**
         * Returns the same list it received, so the caller's data entity also stays filtered after
         * build.
         */
        private fun cleanCorrupted(component: List<LiveComponentsDataEntity>): List<LiveComponentsDataEntity> {
            component.forEach({
                cleanCorrupted(it)
            })
            return component
        }

        // Drops items whose date does not match REGEX
        private fun cleanCorrupted(component: LiveComponentsDataEntity) {
            val pattern = Pattern.compile(REGEX)
            component.items = component.items.filter {
                pattern.matcher(it.date).matches()
            }
        }

        fun build(d: MusicProfileDataEntity): MediaCollection {
            return MediaCollection(
                    LiveComponentsBusinessEntity.build(cleanCorrupted(d.audios)),
                    LiveComponentsBusinessEntity.build(cleanCorrupted(d.playlist)),
                    LiveComponentsBusinessEntity.build(cleanCorrupted(d.videos)),
                    LiveComponentsBusinessEntity.build(cleanCorrupted(d.programs)),
                    LiveComponentsBusinessEntity.build(cleanCorrupted(d.podcast)))
        }
    }
}
