/*
 * Groups numeric limits, a token string and a flag that @JvmField exposes to Java as a plain
 * field; all default to zero, empty or false.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class ConstantsDataEntity(
    val ads_limit: Int = 0,
    val appleMusicToken: String = "",
    val programsItemsNumber: Int = 0,
    @JvmField val didomiEnabled: Boolean = false,
    val lowDelay: Int = 0
)
