/*
 * Callback that tells the given LiveViewModel to set the selected station.
 */
package app.live.home

import com.nordetor.radio.presentation.home.live.LiveViewModel

class StationSelectionReference(
    private val viewModel: LiveViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setSelectedStation()
    }
}
