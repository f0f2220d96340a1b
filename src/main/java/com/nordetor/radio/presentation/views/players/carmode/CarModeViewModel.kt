package com.nordetor.radio.presentation.views.players.carmode

import analytics2.AnalyticsTracker
import android.os.Parcelable
import app.media2.PlayerController
import app.feed.PreferencesManager
import app.favourites.BaseViewModel

/**
 * Type arguments are Parcelable and CarModeState. All behaviour is inherited from BaseViewModel.
 */
class CarModeViewModel(
  val getSharedPreferences: PreferencesManager,
  analyticsManager: AnalyticsTracker,
  val player: PlayerController
) : BaseViewModel<Parcelable, CarModeState>(analyticsManager) {

}
