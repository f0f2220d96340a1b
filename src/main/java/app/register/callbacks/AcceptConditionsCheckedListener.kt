package app.register.callbacks

import android.widget.CompoundButton
import com.nordetor.radio.presentation.register.RegisterFragment

internal class AcceptConditionsCheckedListener(
    private val fragment: RegisterFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val viewModel = fragment.viewModel
        // The new value is stored before updateButtonEnabled runs, so validation sees it. Tracking
        // fires afterwards regardless of the validation result.
        viewModel.state5.conditionsSelected = isChecked
        viewModel.updateButtonEnabled()
        viewModel.analyticsManager.trackButtonClick("Politicas Privacidad", "Aceptar condiciones", isChecked)
    }
}
