/*
 * Builds platform profile business entities from data entities. Each nested platforms list goes to
 * PreferenceItemBusinessEntity.build, so every preference item is converted as well, in list
 * order.
 */
package app.entity

import app.content.model.PlatformProfileDataEntity

data class PlatformProfileBusinessEntity(val platforms: List<PreferenceItemBusinessEntity> = emptyList()) {
    companion object {


        fun build(list: List<PlatformProfileDataEntity>): List<PlatformProfileBusinessEntity> {
            return list.map {
                build(it)
            }
        }

        fun build(d: PlatformProfileDataEntity): PlatformProfileBusinessEntity {
            return PlatformProfileBusinessEntity(
                    PreferenceItemBusinessEntity.build(d.platforms))
        }

    }
}
