package app.session

/**
 * Session-wide state of the app. canAccess is false while the user's country requires
 * registration and nobody is logged in; HomeViewModel sets it when the home screen starts.
 */
object AndroidContexts {
    @JvmField
    var canAccess = false

    /** The music tab offers to link a music platform while none is linked. */
    @JvmField
    var musicLinkEnabled = true
}
