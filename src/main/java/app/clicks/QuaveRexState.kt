package app.clicks

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The registration-request dialog keeps no state of its own; QuaveRexDialog restores nothing. */
@Parcelize
class QuaveRexState : Parcelable

/** What QuaveRexDialog does next: close itself, or leave for the login screen. */
sealed class QuaveRexTransition {
    object Dismiss : QuaveRexTransition()
    object Login : QuaveRexTransition()
}
