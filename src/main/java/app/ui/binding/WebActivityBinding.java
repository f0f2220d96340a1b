/*
 * Inflates the web screen layout and wraps its constraint root, back image, toolbar and web view
 * in a binding. The three children are looked up in order, back image, toolbar, web view, and the
 * first one missing ends the method with an exception naming it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class WebActivityBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull AppCompatImageView ivBack;

    public final @NonNull Toolbar toolbar;

    public final @NonNull WebView webView;

    public WebActivityBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull AppCompatImageView ivBack, final @NonNull Toolbar toolbar,
            final @NonNull WebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull WebActivityBinding inflate(final @NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout parameters and stays detached; the
        // caller decides where it goes.
        final View root = inflater.inflate(R.layout.web_activity, null, false);
        // id follows the lookup chain; if ivBack and toolbar are found but webView is not, the
        // message carries webView's full resource name.
        int id = R.id.ivBack;
        final AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivBack);
        if (ivBack != null) {
            id = R.id.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
            if (toolbar != null) {
                id = R.id.webView;
                final WebView webView = (WebView) ViewBindings.findChildViewById(root, R.id.webView);
                if (webView != null) {
                    return new WebActivityBinding((ConstraintLayout) root, ivBack, toolbar,
                            webView);
                }
            }
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
