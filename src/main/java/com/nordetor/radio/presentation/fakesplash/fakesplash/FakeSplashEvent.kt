/*
 * Closed set of events the splash screen can emit: an empty event, a Didomi2 flag, splash data, or
 * one of three navigation targets, each carrying a walkthrough flag.
 */
package com.nordetor.radio.presentation.fakesplash.fakesplash

import app.splash.SplashData

sealed class FakeSplashEvent {
    object Empty2: FakeSplashEvent() ;
    data class Didomi2(val showDidomi: Boolean): FakeSplashEvent();
    data class Splash(val value: SplashData): FakeSplashEvent()
    data class OnBoarding(val goToWalkthrough: Boolean): FakeSplashEvent();
    data class OnLogin(val goToWalkthrough: Boolean): FakeSplashEvent();
    data class OnHome(val goToWalkthrough: Boolean): FakeSplashEvent();
}
