/*
 * Holds the home screen's parcelable state. Init is its only case and every field has a default,
 * so Init() is a valid empty state. Only stations and selectedStation are var, which lets
 * AlternativeHomeViewModel fill them in place on the shared instance. Both position fields default
 * to -1.
 */
package com.nordetor.radio.presentation.garvario

import android.os.Parcelable
import app.currentprogram.LiveRadioStationViewEntity
import app.currentprogram.PlaybackState
import app.items.ComponentEntity
import com.nordetor.radio.presentation.views.liveplayer.LivePlayerViewModel
import kotlinx.parcelize.Parcelize

sealed class HomeState:Parcelable{

    @Parcelize
    data class Init(
        var stations: List<LiveRadioStationViewEntity> = emptyList(),
        var selectedStation: LiveRadioStationViewEntity = LiveRadioStationViewEntity(),
        val selectedFavouriteStation: LiveRadioStationViewEntity = LiveRadioStationViewEntity(),
        val selectedStationAdapterPos: Int = -1,
        val players: List<LivePlayerViewModel> = emptyList(),
        val selectedPlayer: LivePlayerViewModel = LivePlayerViewModel(),
        val scrollToPos: Int = -1,
        val listPlaying: ArrayList<PlaybackState> = arrayListOf(),
        val listComponents: ArrayList<ComponentEntity> = arrayListOf()
    )
        : HomeState()
}
