/*
 * Player state events; a PlayerInteraction built without an argument carries PAUSE.
 */
package com.nordetor.radio.presentation.garvario

sealed class PlayerTransition {
    enum class PlayerState2 {
        PLAY, LOADING, PAUSE
    }

    data class PlayerInteraction(val state: PlayerState2 = PlayerState2.PAUSE) : PlayerTransition()
}
