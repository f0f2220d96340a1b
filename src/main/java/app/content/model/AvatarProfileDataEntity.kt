/*
 * Holds a profile's photo URL, with an empty-string default.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class AvatarProfileDataEntity(
    val photoUrl: String = "",
)
