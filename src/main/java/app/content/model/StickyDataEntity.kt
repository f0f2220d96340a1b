/*
 * Carries a sticky string with a replaceable list of advertisement sizes.
 */
package app.content.model

import com.nordetor.radio.presentation.entities.AdvertisementSizeEntity

data class StickyDataEntity(val sticky: String = "", var stickySize: List<AdvertisementSizeEntity> = listOf())
