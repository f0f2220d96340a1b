/*
 * Groups a station's signals, sounded program and page response. Unlike the other station models
 * here it is not Parcelable, and each default instance gets a fresh CurrentProgramDataEntity and
 * LiveHomeResponse.
 */
package app.content.model

import androidx.annotation.Keep
import app.content.response.LiveHomeResponse

@Keep
data class LiveRadioStationSignalsData(
    val id: String = "",
    val name: String = "",
    val signals: List<SignalsDataEntity> = emptyList(),
    val sounded: CurrentProgramDataEntity = CurrentProgramDataEntity(),
    val pages: LiveHomeResponse = LiveHomeResponse(),
    val normalizedName: String = "",
) {
    override fun toString(): String {
        return "LiveRadioStationSignalsDataEntity(id=$id, name=$name, signals=$signals, sounded=$sounded, " +
            "pages=$pages, normalizedName=$normalizedName)"
    }
}
