/*
 * Stateless function object that passes a listener the shared Loading playback state.
 */
package app.media2

import app.feed.model.PlaybackState

object ResetStateAction : (ItemListener) -> Unit {
    override fun invoke(receiver: ItemListener) =
        receiver.onItem(PlaybackState.Loading.INSTANCE)
}
