/*
 * Pairs a linear layout root with a text view so callers reach both directly; getRoot returns the
 * root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBindingA implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull TextView textView;

    /**
     * Stores the two views as passed; no lookup or check is made.
     */
    public LinearTextBindingA(final @NonNull LinearLayout rootView,
            final @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
