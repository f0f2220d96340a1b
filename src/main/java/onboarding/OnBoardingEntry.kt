package onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The argument the onboarding is opened with ("entryArg"). */
sealed class OnBoardingEntry : Parcelable {
    @Parcelize
    object Default : OnBoardingEntry()
}
