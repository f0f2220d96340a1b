/*
 * Converts radio station data entities into id-and-name business objects, either one at a time or
 * as a list mapped in order.
 */
package app.entity

import app.content.model.RadioStationDataEntity

data class RadioStationBusinessEntity(
	val id: String,
	val name: String
) {

	companion object {
		fun build(d: List<RadioStationDataEntity>): List<RadioStationBusinessEntity> {
			return d.run { map { build(it) } }
		}

		fun build(d: RadioStationDataEntity) = with(d) {
			RadioStationBusinessEntity(id, name)
		}

	}
}
