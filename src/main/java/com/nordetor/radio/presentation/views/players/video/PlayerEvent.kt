/*
 * Models player commands as a closed set: idle, pause, stop, and a play request carrying the media
 * and its tag names.
 */
package com.nordetor.radio.presentation.views.players.video

sealed class PlayerEvent {

    object Idle : PlayerEvent()

    data class Play(val id: String, val title: String, val subtitle: String, val uri: String, val tagRadioStationName: String, val tagSectionName: String, val uid: String?, val tagNameNormalized: String) : PlayerEvent()

    object Pause : PlayerEvent()

    object Stop : PlayerEvent()
}
