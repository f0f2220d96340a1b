package com.nordetor.radio.presentation.views.players.carmode

import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Car mode screen; the items tapped in it play through CarModeViewModel (ActionClickListener).
 */
class CarModeActivity : AppCompatActivity() {
    val viewModelLazy: Lazy<CarModeViewModel> = viewModel()
}
