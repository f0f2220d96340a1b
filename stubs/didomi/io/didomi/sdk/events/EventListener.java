// Stand-in for the Didomi consent SDK (not served here): the listener of consent events; each
// handler does nothing unless overridden.
package io.didomi.sdk.events;

public class EventListener {
    public void hideNotice(HideNoticeEvent event) {}

    public void noticeClickAgree(NoticeClickAgreeEvent event) {}

    public void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event) {}

    public void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event) {}

    public void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event) {}
}
