/*
 * Parcelable view model of a preferences profile built from ConfigBusinessEntity. The ids, avatar
 * and wifi are passed through unchanged. The newsletter, notifications and platforms lists are
 * converted item by item through PreferenceItemViewEntity.build, which leaves every item
 * unselected.
 */
package app.currentprogram

import android.os.Parcelable
import app.entity.ConfigBusinessEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreferencesProfileViewEntity(
    val countryId: Int = 0,
    val radioStationId: Int = 0,
    val newsletter: List<PreferenceItemViewEntity> = emptyList(),
    val notifications: List<PreferenceItemViewEntity> = emptyList(),
    val platforms: List<PreferenceItemViewEntity> = emptyList(),
    val avatar: List<String> = emptyList(),
    val wifi: Int = 0
) : Parcelable {
    companion object {
        fun build(d: ConfigBusinessEntity): PreferencesProfileViewEntity {
            return PreferencesProfileViewEntity(
                d.countryId,
                d.radioStationId,
                PreferenceItemViewEntity.build(d.newsletter),
                PreferenceItemViewEntity.build(d.notifications),
                PreferenceItemViewEntity.build(d.platforms),
                d.avatar,
                d.wifi
            )
        }

        /**
         * Keeps input order; an empty list yields an empty mutable list.
         */
        fun build(d: List<ConfigBusinessEntity>): List<PreferencesProfileViewEntity> {
            return d.mapTo(mutableListOf()) { build(it) }
        }

    }
}
