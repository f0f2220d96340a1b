/*
 * Refresh callback run over refreshEvent after an audio is removed; it calls onPrevious.
 */
package app.favourites

class RefreshAudiosAction : (NavigationControls) -> Unit {

    override fun invoke(controls: NavigationControls) {
        controls.onPrevious()
    }
}
