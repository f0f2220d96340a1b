package fakesplash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The splash keeps no state of its own: it only emits transitions. */
@Parcelize
class FakeSplashState : Parcelable
