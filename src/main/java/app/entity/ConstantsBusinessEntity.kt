/*
 * Copies the five values of a ConstantsDataEntity into a business entity, one field at a time. The
 * constructor defaults (zero, empty string, false) take effect only when the class is built
 * directly, because build passes every field.
 */
package app.entity

import app.content.model.ConstantsDataEntity

data class ConstantsBusinessEntity(
    val ads_limit: Int = 0,
    val appleMusicToken: String = "",
    val programsItemsNumber: Int = 0,
    val didomiEnabled: Boolean = false,
    val lowDelay: Int = 0
) {

    companion object {
        fun build(d: ConstantsDataEntity): ConstantsBusinessEntity {
            with(d) {
                return ConstantsBusinessEntity(
                    ads_limit = ads_limit,
                    appleMusicToken = appleMusicToken,
                    programsItemsNumber = programsItemsNumber,
                    didomiEnabled = didomiEnabled,
                    lowDelay = lowDelay
                )
            }
        }
    }
}
