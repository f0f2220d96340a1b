/*
 * Wraps a root view group and a content view, choosing the root's concrete type from kind. getRoot
 * goes through getRootLayout for kinds 0 and 1 and casts to LinearLayout for every other kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchableRootBindingA implements ViewBinding {
    // Layout variant; decides which type the root view is cast to.
    public final int kind;

    public final @NonNull ViewGroup rootView;

    public final @NonNull View contentView;

    public SwitchableRootBindingA(final int kind, final @NonNull View contentView,
            final @NonNull ViewGroup rootView) {
        this.kind = kind;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public @NonNull View getRoot() {
        return switch (kind) {
            case 0 -> getRootLayout();
            case 1 -> getRootLayout();
            default -> (LinearLayout) rootView;
        };
    }

    /**
     * Every kind casts the root to ConstraintLayout, so calling this when the root is a
     * LinearLayout throws ClassCastException.
     */
    public @NonNull ConstraintLayout getRootLayout() {
        return switch (kind) {
            case 0 -> (ConstraintLayout) rootView;
            default -> (ConstraintLayout) rootView;
        };
    }
}
