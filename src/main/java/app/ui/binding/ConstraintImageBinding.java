/*
 * Pairs a constraint layout root with an image view so callers can reach both directly; getRoot
 * returns the root typed as a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ImageView imageView;

    /**
     * Takes both views as given; nothing is looked up or checked.
     */
    public ConstraintImageBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
