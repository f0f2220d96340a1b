package app.register.callbacks

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The privacy policy dialogs restore no state and receive no transitions. */
@Parcelize
class PrivacyPolicyState : Parcelable

sealed class PrivacyPolicyTransition
