/*
 * Holds a user's alias, birthaydate, email and avatar, all defaulting to empty.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
class UserProfileDataEntity(
    val alias: String = "",
    val birthaydate: String = "",
    val email: String = "",
    val avatar: String = ""
)
