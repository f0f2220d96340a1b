package app.register.callbacks

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The legal terms flow keeps no state and receives no transitions. */
@Parcelize
class OnboardingFlowState : Parcelable

sealed class OnboardingFlowTransition
