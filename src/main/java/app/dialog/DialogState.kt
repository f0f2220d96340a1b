package app.dialog

import android.os.Parcelable

/**
 * The loading dialog keeps no state of its own.
 */
sealed class DialogState : Parcelable
