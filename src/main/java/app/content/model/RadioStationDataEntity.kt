package app.content.model

import re.Keep2

/**
 * Both fields default to empty strings, giving a no-argument constructor.
 */
@Keep2
data class RadioStationDataEntity(
    val id: String = "",
    val name: String = "",
)
