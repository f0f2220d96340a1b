/*
 * Holds a linear layout root and one text view for direct access; getRoot returns that root as a
 * plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBindingB implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull TextView textView;

    /**
     * Both views are kept exactly as given; nothing is looked up.
     */
    public LinearTextBindingB(final @NonNull LinearLayout rootView,
            final @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
