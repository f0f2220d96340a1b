/*
 * Wraps a constraint layout that has no child references of its own; getRoot returns that same
 * layout as a View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleRootBindingA implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public SingleRootBindingA(final @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
