package app.ui2

import android.os.Parcelable

/**
 * The info dialog keeps no state: its content comes in through the constructor.
 */
sealed class InfoDialogState : Parcelable
