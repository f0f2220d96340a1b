/*
 * Converts sticky ad data into business objects, copying the sticky string and the size list as
 * they are, for one item or for each list element.
 */
package app.entity

import com.nordetor.radio.presentation.entities.AdvertisementSizeEntity
import app.content.model.StickyDataEntity

class StickyBusinessEntity(
	val sticky: String = "",
	var stickySize: List<AdvertisementSizeEntity> = listOf()
) {

	companion object {
		fun build(d: List<StickyDataEntity>): List<StickyBusinessEntity> {
			return d.run { map { build(it) } }
		}

		fun build(d: StickyDataEntity) = with(d) {
			StickyBusinessEntity(sticky, stickySize)
		}

	}
}
