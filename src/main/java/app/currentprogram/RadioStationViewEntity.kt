/*
 * Parcelable view model for a radio station, built either from RadioStationBusinessEntity or from
 * LiveRadioStationData; both paths copy id and name and start unselected.
 */
package app.currentprogram

import android.os.Parcelable
import app.content.model.LiveRadioStationData
import app.entity.RadioStationBusinessEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class RadioStationViewEntity(
    val id: String,
    val name: String,
    var isSelected: Boolean
) : Parcelable {
    companion object {
        fun build(d: RadioStationBusinessEntity): RadioStationViewEntity {
            return RadioStationViewEntity(
                d.id,
                d.name,
                false
            )
        }

        /**
         * Preserves input order, one view entity per station.
         */
        fun build(d: List<RadioStationBusinessEntity>): List<RadioStationViewEntity> {
            return d.mapTo(mutableListOf()) { build(it) }
        }

        /**
         * Private single-item converter; only the list overload is reachable from outside, so
         * callers convert live data in lists.
         */
        private fun buildFromData(m: LiveRadioStationData): RadioStationViewEntity {
            return RadioStationViewEntity(
                m.id,
                m.name,
                false
            )
        }

        fun buildFromData(d: List<LiveRadioStationData>): List<RadioStationViewEntity> {
            return d.mapTo(mutableListOf()) { buildFromData(it) }
        }
    }
}
