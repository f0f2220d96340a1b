/*
 * Closed set of actions for the home screen, so a `when` over them can be exhaustive; most carry
 * data, such as sheet state or a cue-point bundle.
 */
package com.nordetor.radio.presentation.home

import android.os.Bundle

import app.home2.PlayerSheetState

sealed class HomeAction {
    object Idle : HomeAction()
    /**
     * Defaults to true when created without an argument.
     */
    data class DeployAlternativeHome(val showGarvaRio: Boolean = true) : HomeAction()
    data class BottomSheet(val state: PlayerSheetState) : HomeAction()
    data class ShowBottomSheet(val isShown: Boolean) : HomeAction()
    data class TritonSyncBanner(val cuePoint: Bundle, val duration: Long) : HomeAction()
}
