/*
 * Bridges consent SDK events to the splash view model. Each button click stores which choice was
 * made. Hiding the notice marks consent as checked and lets the view model pick the next screen.
 * Choices are passed as codes 1, 0 and 2, which saveConsentChoice turns into stored strings.
 */
package com.nordetor.radio.presentation.fakesplash.fakesplash

import app.remote.AppPreferences
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent

class ConsentEventListener(private val fragment: FakeSplashFragment): EventListener() {
    /**
     * Captured once at construction, so the listener must be built while the fragment is attached;
     * requireActivity throws otherwise.
     */
    private val application = fragment.requireActivity().application

    override fun hideNotice(event: HideNoticeEvent) {
        super.hideNotice(event)
        // The consent outcome is known: the live tab may autoplay once at start.
        AppPreferences.consentChecked = true
        // A splash gone since (turned, or left) finishes with the application: a turned one's view model hands on.
        fragment.getViewModel().finishSplash(fragment.activity ?: application)
    }

    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        super.noticeClickAgree(event)
        // Code 1 stores all-accepted; 0 and 2 below store all-denied and custom.
        fragment.getViewModel().saveConsentChoice(1)
    }

    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        super.preferencesClickAgreeToAll(event)
        fragment.getViewModel().saveConsentChoice(1)
    }

    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        super.preferencesClickDisagreeToAll(event)
        fragment.getViewModel().saveConsentChoice(0)
    }

    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        super.preferencesClickSaveChoices(event)
        fragment.getViewModel().saveConsentChoice(2)
    }

}
