/*
 * Listener whose onEvent callback is final and has an empty body, so every event is ignored.
 */
package com.nordetor.radio.presentation.views.players.widgets;

public final class PlayerWidgetListener implements SuperWebView.Listener {
    @Override
    public final void onEvent() {}
}
