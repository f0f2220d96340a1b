// Stand-in for the Compass analytics SDK (not served here): the user type that a Compass event
// reports, under the name the app's copies of the SDK give it.
package app.analytics2

sealed class CompassEvent(val id: Int) {
    object LoggedOut : CompassEvent(1)
    object LoggedIn : CompassEvent(2)
}
