package com.nordetor.radio.presentation.views.players.video.reels

/**
 * What the reels player runs when the user moves to the next or the previous page.
 */
interface ReelEventCallbacks {
    fun onNext(): () -> Unit

    fun onPrevious(): () -> Unit
}
