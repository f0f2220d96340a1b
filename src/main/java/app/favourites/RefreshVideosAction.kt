/*
 * Refresh callback run over refreshEvent after a podcast detail is removed; it calls onPrevious.
 */
package app.favourites

class RefreshVideosAction : (NavigationControls) -> Unit {

    override fun invoke(controls: NavigationControls) {
        controls.onPrevious()
    }
}
