/*
 * Parcelable screen states, each holding the row list for the adapter; every no-argument
 * constructor starts with an empty list, and the view model publishes LoadedState.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class StationsUiState : Parcelable {

    @Parcelize
    class LoadedState(val items: List<StationItem>) : StationsUiState() {
        constructor() : this(emptyList())
    }

    @Parcelize
    class LoadingState(val items: List<StationItem>) : StationsUiState() {
        constructor() : this(emptyList())
    }

    @Parcelize
    class IdleState(val items: List<StationItem>) : StationsUiState() {
        constructor() : this(emptyList())
    }
}
