package app.content.model

import annotation.Keep2

@Keep2
data class ConstantsDataEntity(
    val ads_limit: Int = 0,
    val appleMusicToken: String = "",
    val programsItemsNumber: Int = 0,
    @JvmField val didomiEnabled: Boolean = false,
    val lowDelay: Int = 0
)
