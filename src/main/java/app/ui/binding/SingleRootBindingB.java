/*
 * Wraps a single constraint layout with no child references; getRoot hands back that layout typed
 * as a View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleRootBindingB implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public SingleRootBindingB(final @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
