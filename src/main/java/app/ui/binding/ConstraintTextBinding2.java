/*
 * Pairs a constraint layout root with a text view so both are reachable without lookups; getRoot
 * returns the root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding2 implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull TextView textView;

    /**
     * Both views are stored exactly as passed; no lookup happens here.
     */
    public ConstraintTextBinding2(final @NonNull ConstraintLayout rootView,
            final @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
