package app.content.response

import androidx.annotation.Keep
import app.content.model.LiveComponentsDataEntity

/**
 * A station's home page as the database holds it: its components in the "home" list.
 */
@Keep
data class LiveHomeResponse(val home: List<LiveComponentsDataEntity> = listOf())
