/*
 * Parcelable view model for one named boolean preference, with converters to and from
 * PreferenceItemBusinessEntity; the selection flag exists only on the view side.
 */
package app.currentprogram

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreferenceItemViewEntity(
    var name: String,
    var value: Boolean,
    var isSelected: Boolean
) : Parcelable {
    companion object {

        /**
         * Every converted item starts unselected.
         */
        fun build(d: app.entity.PreferenceItemBusinessEntity): PreferenceItemViewEntity {
            return PreferenceItemViewEntity(
                d.name,
                d.value,
                false
            )
        }

        fun build(d: List<app.entity.PreferenceItemBusinessEntity>): List<PreferenceItemViewEntity> {
            return d.mapTo(mutableListOf()) { build(it) }
        }

        /**
         * Drops isSelected, so a view-to-business-to-view round trip resets selection to false.
         */
        fun build(d: PreferenceItemViewEntity): app.entity.PreferenceItemBusinessEntity {
            return app.entity.PreferenceItemBusinessEntity(
                d.name,
                d.value
            )
        }
    }
}
