/*
 * Copies the conditions checkbox state into viewModel.state6.conditionsSelected, then refreshes
 * the button's enabled state, so the refresh reads the new value.
 */
package app.register.callbacks

import android.widget.CompoundButton
import com.nordetor.radio.presentation.register.ScreenCompleteFragment

internal class ScreenCompleteCheckListener(private val fragment: ScreenCompleteFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(cb: CompoundButton, checked: Boolean) {
        val viewModel = fragment.viewModel
        viewModel.state6.conditionsSelected = checked
        viewModel.refreshButtonEnabled()
    }
}
