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

/** What the dialog's buttons ask of QuaveRexViewModel; each carries the screen that opened it. */
sealed class QuaveRexMutation(val fragmentName: String) {
    class ReportCloseEvent(fragmentName: String) : QuaveRexMutation(fragmentName)
    class ReportCancelEvent(fragmentName: String) : QuaveRexMutation(fragmentName)
    class LoginNordetorAccount(fragmentName: String) : QuaveRexMutation(fragmentName)
}
