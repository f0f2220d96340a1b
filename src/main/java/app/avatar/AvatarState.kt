/*
 * Sealed, parcelable state for the avatar screen; AvatarLoaded carries the avatar string.
 */
package app.avatar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AvatarState : Parcelable {
    @Parcelize
    class AvatarLoaded(
        val data: String,
    ): AvatarState()
}
