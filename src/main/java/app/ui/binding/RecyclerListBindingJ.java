/*
 * Keeps a constraint layout root and its recycler view together so callers skip lookups; getRoot
 * returns that root as a View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBindingJ implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull RecyclerView recyclerView;

    /**
     * Both views are kept as given; no lookup or check runs here.
     */
    public RecyclerListBindingJ(final @NonNull ConstraintLayout rootView,
            final @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
