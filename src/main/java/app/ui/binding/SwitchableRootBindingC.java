/*
 * Wraps a root view group and a content view; getRoot returns the root cast to ConstraintLayout
 * when kind is 0 and to LinearLayout for any other kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchableRootBindingC implements ViewBinding {
    // Layout variant; decides which type the root view is cast to.
    public final int kind;

    public final @NonNull ViewGroup rootView;

    public final @NonNull View contentView;

    public SwitchableRootBindingC(final int kind, final @NonNull View contentView,
            final @NonNull ViewGroup rootView) {
        this.kind = kind;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public @NonNull View getRoot() {
        // The cast checks the root's type at runtime, so a mismatched kind throws
        // ClassCastException; for example, kind 2 with a ConstraintLayout root.
        return switch (kind) {
            case 0 -> (ConstraintLayout) rootView;
            default -> (LinearLayout) rootView;
        };
    }
}
