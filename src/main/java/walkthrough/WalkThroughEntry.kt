package walkthrough

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The argument the walkthrough is opened with ("entryArg"). */
sealed class WalkThroughEntry : Parcelable {
    @Parcelize
    object Default : WalkThroughEntry()
}
