/*
 * Maps music preference data entities field by field into immutable business entities, either one
 * at a time or as a whole list that keeps the input order; roundCorners is passed through without
 * copying.
 */
package app.entity

import app.content.model.MusicPreferenceDataEntity

data class MusicPreferenceBusinessEntity(
        val colorBackground: String,
        val id: String,
        val name: String,
        val photoUrl: String,
        val roundCorners: List<Int>) {
    companion object {
        fun build(list: List<MusicPreferenceDataEntity>): List<MusicPreferenceBusinessEntity> {
            return list.map {
                build(it)
            }
        }

        fun build(d: MusicPreferenceDataEntity): MusicPreferenceBusinessEntity {
            return MusicPreferenceBusinessEntity(
                    d.colorBackground,
                    d.id,
                    d.name,
                    d.photoUrl,
                    d.roundCorners)
        }

    }
}
