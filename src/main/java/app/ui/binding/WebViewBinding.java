/*
 * Holds a constraint layout root and the web view inside it; getRoot returns the root so the whole
 * layout can be added to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final WebView webView;

    public WebViewBinding(ConstraintLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
