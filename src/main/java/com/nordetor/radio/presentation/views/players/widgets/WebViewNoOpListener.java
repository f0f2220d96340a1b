/*
 * Implements SuperWebView.OnScreenChangeListener with an empty onScreenChanged, so screen changes
 * are ignored.
 */
package com.nordetor.radio.presentation.views.players.widgets;

public final class WebViewNoOpListener implements SuperWebView.OnScreenChangeListener {
    @Override
    public final void onScreenChanged() { }
}
