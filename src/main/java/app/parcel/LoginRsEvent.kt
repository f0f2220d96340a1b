package app.parcel

import android.os.Parcelable

/**
 * State of the platform-linking error dialog; the dialog restores none.
 */
sealed class LoginRsEvent : Parcelable
