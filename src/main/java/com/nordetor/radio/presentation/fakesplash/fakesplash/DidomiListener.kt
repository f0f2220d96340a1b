/*
 * Forwards Didomi consent events to the splash fragment's view model: agree, disagree-all and
 * save-choices clicks each pass a consent code, and hiding the notice resumes the splash. Each
 * override runs the base handler first.
 */
package com.nordetor.radio.presentation.fakesplash.fakesplash

import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent

class DidomiListener(private val fragment: FakeSplashFragment) : EventListener() {

    override fun hideNotice(event: HideNoticeEvent) {
        super.hideNotice(event)
        // requireContext is read when the event arrives, so the fragment must still be attached
        // when the notice hides.
        fragment.viewModel.continueSplash(fragment.requireContext())
    }

    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        super.noticeClickAgree(event)
        fragment.viewModel.applyConsentChoice(1)
    }

    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        super.preferencesClickAgreeToAll(event)
        // Passes the same value as the notice agree click, so the view model cannot tell the two
        // apart.
        fragment.viewModel.applyConsentChoice(1)
    }

    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        super.preferencesClickDisagreeToAll(event)
        fragment.viewModel.applyConsentChoice(0)
    }

    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        super.preferencesClickSaveChoices(event)
        fragment.viewModel.applyConsentChoice(2)
    }
}
