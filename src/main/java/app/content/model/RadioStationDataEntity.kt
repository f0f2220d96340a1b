/*
 * Holds a radio station's id and name, both strings defaulting to empty.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class RadioStationDataEntity(
    val id: String = "",
    val name: String = "",
)
