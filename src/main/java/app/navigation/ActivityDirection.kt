/*
 * Pairs an activity class to launch with an optional Parcelable argument.
 */
package app.navigation

import android.os.Parcelable

data class ActivityDirection(
    val destination: Class<*>,
    val entryArg: Parcelable?
)
