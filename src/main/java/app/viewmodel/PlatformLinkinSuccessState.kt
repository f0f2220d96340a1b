package app.viewmodel

import android.os.Parcelable

/**
 * State of the platform-linking success dialog; the dialog restores none.
 */
sealed class PlatformLinkinSuccessState : Parcelable
