package app.content.model

import re.Keep2

/**
 * The defaulted field gives a no-argument constructor; an absent photoUrl stays empty.
 */
@Keep2
data class AvatarProfileDataEntity(
    val photoUrl: String = "",
)
